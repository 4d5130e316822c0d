/*
 * Corner size that adds a fixed offset to another corner size and never goes below zero. The
 * constructor flattens nested offsets: OffsetShape(2, OffsetShape(3, s)) stores offset 5 over s.
 * Equality and hash use that flattened pair.
 */
package unnamed;

import android.graphics.RectF;

import java.util.Arrays;
import com.google.android.material.shape.CornerSize;

public final class OffsetShape implements CornerSize {

  private final CornerSize inner;
  private final float offset;

  public OffsetShape(float offset, CornerSize inner) {
    while (inner instanceof OffsetShape) {
      offset += ((OffsetShape) inner).offset;
      inner = ((OffsetShape) inner).inner;
    }

    this.inner = inner;
    this.offset = offset;
  }

  @Override
  public float getCornerSize(RectF bounds) {
    // The result is clamped at zero: an inner size of 4 with offset -6 yields 0, not -2.
    return Math.max(0, inner.getCornerSize(bounds) + offset);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof OffsetShape)) {
      return false;
    }
    OffsetShape that = (OffsetShape) o;
    return inner.equals(that.inner) && (offset == that.offset);
  }

  @Override
  public int hashCode() {
    return Arrays.hashCode(new Object[]{inner, offset});
  }
}
