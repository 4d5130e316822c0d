/*
 * Holds the raw resource id of the beep sound; never instantiated.
 */
package unnamed;

import com.renteto.ibank.lexus.R;

// Written for BeepVibrator: the raw resource of the beep it plays.
final class BeepResources {
    static final int BEEP = R.raw.beep;

    private BeepResources() {
    }
}
