/*
 * Immutable point with an integer id and float x and y coordinates.
 */
package unnamed;

public class ScalePoint {
  public final int id;
  public final float x;
  public final float y;

  public ScalePoint(int id, float x, float y) {
    this.id = id;
    this.x = x;
    this.y = y;
  }
}
