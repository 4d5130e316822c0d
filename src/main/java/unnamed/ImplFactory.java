/*
 * Chooses the WorkScheduler for the data-transport runtime by platform level on each call:
 * JobInfoScheduler from SDK 21 upward, AlarmManagerScheduler below. Both receive the context, the
 * event store and the scheduler config.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerScheduler;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoScheduler;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.time.Clock;

public abstract class ImplFactory {

    static WorkScheduler create(Context context, EventStore eventStore, SchedulerConfig supplier, Clock preferenceStore) {
        // API 21 is Lollipop. Only the legacy listener receives the Clock.
        if (Build.VERSION.SDK_INT >= 21) {
            return new JobInfoScheduler(context, eventStore, supplier);
        } else {
            return new AlarmManagerScheduler(context, eventStore, preferenceStore, supplier);
        }
    }

}
