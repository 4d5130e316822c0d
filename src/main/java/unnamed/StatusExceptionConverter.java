/*
 * Converts a Play services Status into an Exception object.
 */
package unnamed;

import com.google.android.gms.common.api.Status;

public interface StatusExceptionConverter {
    Exception fromStatus(Status status);
}
