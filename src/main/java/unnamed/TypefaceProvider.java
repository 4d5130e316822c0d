/*
 * Supplies a Typeface through a single getter.
 */
package unnamed;

import android.graphics.Typeface;

public interface TypefaceProvider {

  public Typeface getTypeface();

}
