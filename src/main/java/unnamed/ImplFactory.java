package unnamed;

import android.content.Context;
import android.os.Build;

public abstract class ImplFactory {

    static OperationListener create(Context context, EventStore eventStore, OperationConfig supplier, PreferenceStore preferenceStore) {
        // API 21 is Lollipop. Only the legacy listener receives the PreferenceStore.
        if (Build.VERSION.SDK_INT >= 21) {
            return new LollipopOperationListener(context, eventStore, supplier);
        } else {
            return new LegacyOperationListener(context, eventStore, preferenceStore, supplier);
        }
    }

}
