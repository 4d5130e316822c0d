/*
 * An error carrying a Status, which is passed unchanged to StatusError.
 */
package unnamed;

import com.google.android.gms.common.api.Status;

public class StatusException extends StatusError {

    public StatusException(Status status) {
        super(status);
    }
}
