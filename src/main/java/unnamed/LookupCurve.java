/*
 * Base class for a curve that is evaluated through a CurveFunction and printed as its label
 * followed by index/value pairs; evaluate passes x and 0 to getValue and narrows the result to
 * float.
 */
package unnamed;

import java.text.DecimalFormat;

public abstract class LookupCurve {
  protected CurveFunction interpolator;

  private int count;
  private String label;
  protected int[] indices = new int[10];
  protected float[] values = new float[10];
  public float evaluate(float sx) {
    return (float) interpolator.getValue(sx,0);
  }
  @Override
  public String toString() {
    String str= label;
    DecimalFormat form= new DecimalFormat("##.##");
    // Only the first count entries are printed, with values rounded to two decimals: 3.14159
    // prints as 3.14.
    for (int i= 0; i < count; i++) {
      str+= "["+indices[i]+" , "+form.format(values[i])+"] ";
    }
    return str;
  }


}
