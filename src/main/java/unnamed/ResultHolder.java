/*
 * Wraps the IObjectWrapper given to the package-private constructor; Preconditions.checkNotNull
 * rejects null there, so getWrapped never returns null.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.dynamic.IObjectWrapper;

/**
 * Immutable holder for one IObjectWrapper, fixed at construction.
 */
public final class ResultHolder
{
    private final IObjectWrapper wrapped;
    
    ResultHolder(final IObjectWrapper payload) {
        this.wrapped = Preconditions.checkNotNull(payload);
    }
    
    public final IObjectWrapper getWrapped() {
        return this.wrapped;
    }
}
