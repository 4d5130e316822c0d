/*
 * Process-wide wrapper that lazily creates a single analytics logger around an AnalyticsWrapper
 * delegate and filters events and user properties through EventValidator before forwarding them.
 * getInstance builds the instance once under a class lock. For the default app it also subscribes
 * to data-collection default changes; that handler takes the same lock and pushes the new flag
 * into the stored instance's delegate.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.DataCollectionDefaultChange;
import com.google.firebase.FirebaseApp;
import com.google.firebase.events.Subscriber;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AnalyticsWrapper2 implements AnalyticsLogger {
    final AnalyticsWrapper delegate;
    final Map cache;
    /**
     * Volatile, so the unlocked first null check in getInstance sees a fully built instance
     * published by another thread.
     */
    private static volatile AnalyticsLogger instance;

    AnalyticsWrapper2(AnalyticsWrapper delegat) {
        Preconditions.checkNotNull(delegat);
        this.delegate = delegat;
        this.cache = new ConcurrentHashMap();
    }

    public static AnalyticsLogger getInstance(FirebaseApp config, Context context, Subscriber subscriber) {
        Preconditions.checkNotNull(config);
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(subscriber);
        Preconditions.checkNotNull(context.getApplicationContext());
        if (instance == null) {
            synchronized (AnalyticsWrapper2.class) {
                if (instance == null) {
                    Bundle bundle = new Bundle(1);
                    if (config.isDefaultApp()) {
                        // Runnable::run runs the handler on the publishing thread. Its lock on the
                        // class makes an event from another thread wait until the instance below
                        // has been assigned.
                        subscriber.subscribe(DataCollectionDefaultChange.class, Runnable::run, (event) -> {
                            boolean enabled = ((DataCollectionDefaultChange) event.getPayload()).enabled;
                            synchronized (AnalyticsWrapper2.class) {
                                ((AnalyticsWrapper2) Preconditions.checkNotNull(AnalyticsWrapper2.instance)).delegate.setEnabled(enabled);
                            }
                        });
                        // Only the default app passes its current collection flag; for other apps
                        // the initialization bundle stays empty.
                        bundle.putBoolean("dataCollectionDefaultEnabled", config.isDataCollectionDefaultEnabled());
                    }
                    instance = new AnalyticsWrapper2(AppMeasurementService.initialize(context, (String) null, (String) null, (String) null, bundle).getService());
                }
            }
        }

        return instance;
    }

    @Override
    public void setUserProperty(String origin, String name, Object value) {
        // An invalid origin or name drops the property silently, with no error.
        if (EventValidator.isValidOrigin(origin)) {
            if (EventValidator.isValidName(origin, name)) {
                this.delegate.setValue(origin, name, value);
            }
        }

    }

    @Override
    public void logEvent(String origin, String name, Bundle bundle) {
        Bundle params;
        // A null bundle becomes an empty one, so the validators and the delegate never receive
        // null.
        if (bundle == null) {
            params = new Bundle();
        } else {
            params = bundle;
        }

        if (EventValidator.isValidOrigin(origin)) {
            if (EventValidator.isValidParams(name, params)) {
                if (EventValidator.isParamLengthValid(origin, name, params)) {
                    EventValidator.truncateParams(origin, name, params);
                    this.delegate.sendEvent(origin, name, params);
                }
            }
        }
    }
}
