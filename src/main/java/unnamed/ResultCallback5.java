/*
 * A single-method interface, so a lambda or method reference can implement it.
 */
package unnamed;

import android.os.Bundle;

// Written for the measurement-service tasks that call it: receives the bundle that the service answers with (null when none).
interface ResultCallback5 {
    void onResult(Bundle result);
}
