/*
 * Subclasses build their adapters against the protected activity field, which the constructor sets
 * once.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

/**
 * Base of the activity's adapter factory: keeps the activity the adapters are built for.
 */
public class AdapterFactory {

    protected final FragmentActivity context;

    public AdapterFactory(FragmentActivity context) {
        this.context = context;
    }
}
