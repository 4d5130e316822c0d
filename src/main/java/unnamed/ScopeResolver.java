package unnamed;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;
import com.google.android.datatransport.runtime.time.Clock;

public abstract class ScopeResolver {
    /**
     * Delegates straight to SchedulerConfig.getDefault and adds no behaviour of its own.
     */
    static SchedulerConfig resolve(Clock sf) {
        return SchedulerConfig.getDefault(sf);
    }
}
