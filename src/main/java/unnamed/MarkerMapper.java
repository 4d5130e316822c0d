/*
 * Subclasses fill a MarkerOptions from a BankBranch in map, picking among the three hue fields;
 * the constructor takes Resources but keeps nothing from it.
 */
package unnamed;

import android.content.res.Resources;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;
import com.renteto.isimplemobile.model.BankBranch;

/**
 * Style of the branch markers on the map: fills a marker's options from its branch, with a marker
 * colour (hue) for ATMs, one for offices and one for other branches.
 */
public abstract class MarkerMapper {
    /**
     * Fixed BitmapDescriptorFactory hue constants, the same for every instance.
     */
    protected final float atmHue = BitmapDescriptorFactory.HUE_AZURE;
    protected final float officeHue = BitmapDescriptorFactory.HUE_BLUE;
    protected final float defaultHue = BitmapDescriptorFactory.HUE_RED;

    public MarkerMapper(Resources res) {
    }

    public abstract void map(MarkerOptions marker, BankBranch item);
}
