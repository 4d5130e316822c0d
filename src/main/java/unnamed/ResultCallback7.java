/*
 * Binder-style interface delivering a result Bundle and a completion Bundle.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;

public interface ResultCallback7 extends IInterface {
   void onResult(Bundle result);

   void onCompleted(Bundle result);
}
