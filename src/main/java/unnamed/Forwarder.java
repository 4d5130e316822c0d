/*
 * Passes ZXing's possible result points to a Target2; points arriving before setTarget are
 * dropped.
 */
package unnamed;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

public class Forwarder implements ResultPointCallback {
    private Target2 target;

    @Override
    public void foundPossibleResultPoint(ResultPoint event) {
        if (target != null)
            target.write(event);
    }
    public void setTarget(Target2 target) {
        this.target = target;
    }
}
