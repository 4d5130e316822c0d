/*
 * A single-method sink: each ResultPoint is handed over through write.
 */
package unnamed;

import com.google.zxing.ResultPoint;

// Written for Forwarder: the receiver of the possible result points that the barcode reader finds.
public interface Target2 {
    void write(ResultPoint point);
}
