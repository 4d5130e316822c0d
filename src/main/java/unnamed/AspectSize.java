package unnamed;

/**
 * Immutable class for describing width and height dimensions in pixels.
 *
 */
public class AspectSize implements Comparable<AspectSize> {
  /**
   * Fields are final, so instances are immutable and usable as map keys.
   */
  public final int width;
  public final int height;

  public AspectSize(int width, int height) {
    this.width = width;
    this.height = height;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    AspectSize size = (AspectSize) o;

    if (width != size.width) return false;
    if (height != size.height) return false;

    return true;
  }

  @Override
  public int hashCode() {
    // Example: 3x4 hashes to 97, so 3x4 and 4x3 differ unless 31w+h collides.
    return width * 31 + height;
  }

  /**
   * Orders by area only, so 2x8 and 4x4 compare as 0 while equals is false; the int product can
   * overflow for very large sides.
   */
  @Override
  public int compareTo(AspectSize another) {
    int thisArea = height * width;
    int anotherArea = another.height * another.width;
    if (anotherArea < thisArea) {
      return 1;
    }
    if (anotherArea > thisArea) {
      return -1;
    }
    return 0;
  }

  /** Creates a new AspectSize by swapping width and height. */
  public AspectSize transpose() {
    return new AspectSize(height, width);
  }

  /**
   * Scales one width and height to retain the same aspect ratio of another AspectSize so that it
   * precisely fits the dimensions of the other.
   */
  public AspectSize scaleToFit(AspectSize aspectRatio) {
    int otherWidth = aspectRatio.width;
    int otherHeight = aspectRatio.height;
    int thisWidth = this.width;
    int thisHeight = this.height;
    // Cross-multiplication compares aspect ratios without division; e.g. 4x3 into 16x10 gives
    // 13x10.
    if (thisWidth * otherHeight >= otherWidth * thisHeight) {
      // Width limited
      return new AspectSize(otherWidth, thisHeight * otherWidth / thisWidth);
    } else {
      // Height limited
      return new AspectSize(thisWidth * otherHeight / thisHeight, otherHeight);
    }
  }

  /**
   * Scales one width and height to retain the same aspect ratio of another AspectSize so that it is
   * at least as large as that AspectSize on its smaller dimension
   */
  public AspectSize scaleToFill(AspectSize aspectRatio) {
    int otherWidth = aspectRatio.width;
    int otherHeight = aspectRatio.height;
    int thisWidth = this.width;
    int thisHeight = this.height;
    // Opposite test from scaleToFit; e.g. 4x3 fill 16x10 gives 16x12, covering both sides. A zero
    // width or height divides by zero.
    if (thisWidth * otherHeight <= otherWidth * thisHeight) {
      // Width limited
      return new AspectSize(otherWidth, thisHeight * otherWidth / thisWidth);
    } else {
      // Height limited
      return new AspectSize(thisWidth * otherHeight / thisHeight, otherHeight);
    }
  }

  @Override
  public String toString() {
    return "" + width + "x" + height;
  }
}
