/*
 * Runs a callable under a thread policy that permits disk reads and casts its result to the
 * caller's type.
 */
package unnamed;

import android.os.StrictMode;

import java.util.concurrent.Callable;

// Written for FlagReader: runs a flag read with disk reads allowed on the calling thread.
public final class CallableExecutor {
    private CallableExecutor() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T call(Callable<?> callable) throws Exception {
        StrictMode.ThreadPolicy policy = StrictMode.allowThreadDiskReads();
        try {
            return (T) callable.call();
        } finally {
            // The previous policy is restored even when the callable throws.
            StrictMode.setThreadPolicy(policy);
        }
    }
}
