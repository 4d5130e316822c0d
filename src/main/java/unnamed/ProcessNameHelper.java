/*
 * Returns the current process name by reading the first line of /proc/<pid>/cmdline and trimming
 * it. The pid and the name are cached in static fields. The file open runs with disk reads
 * temporarily allowed under StrictMode, and the reader is closed quietly.
 */
package unnamed;

import android.os.StrictMode;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.util.IOUtils;

public class ProcessNameHelper {
    private static int cachedPid = 0;
    private static String cachedName = null;

    public static String getProcessName() {
        if (cachedName == null) {
            if (cachedPid == 0) {
                cachedPid = android.os.Process.myPid();
            }
            if (cachedPid > 0) {
                BufferedReader in = null;
                try {
                    String cmdlineFile = "/proc/" + cachedPid + "/cmdline";
                    // Only the open runs with disk reads allowed. The previous thread policy is
                    // restored in finally even if the open fails.
                    StrictMode.ThreadPolicy policy = StrictMode.allowThreadDiskReads();
                    try {
                        in = new BufferedReader(new FileReader(cmdlineFile));
                    } finally {
                        StrictMode.setThreadPolicy(policy);
                    }
                    String line = in.readLine();
                    Preconditions.checkNotNull(line);
                    cachedName = line.trim();
                } catch (IOException ignore){} finally {
                    IOUtils.closeQuietly(in);
                }
            }
        }
        return cachedName;
    }
}
