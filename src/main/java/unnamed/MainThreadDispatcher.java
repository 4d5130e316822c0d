/*
 * Holds settings, a clock and a string supplier that are given once at construction, plus a
 * Handler bound to the main looper.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.util.Clock;

public final class MainThreadDispatcher {


    private final MainSettings settings;


    private final Clock clock;


    private final ReferenceStringSupplier stringSupplier;

    /**
     * Binding to Looper.getMainLooper means the Handler targets the main thread, whichever thread
     * constructs this object.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public MainThreadDispatcher(MainSettings mainSettings, Clock systemClock, ReferenceStringSupplier referenceStringSupplier) {
        settings = mainSettings;
        clock = systemClock;
        stringSupplier = referenceStringSupplier;
    }
}
