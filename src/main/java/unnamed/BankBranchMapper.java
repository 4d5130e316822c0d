/*
 * Fills a Google Maps MarkerOptions from a BankBranch: the branch name becomes the title, its
 * address becomes the snippet, and the marker colour is a default-marker hue picked by branch type
 * from hue fields inherited from MarkerMapper.
 */
package unnamed;

import android.content.res.Resources;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;

import com.renteto.isimplemobile.model.BankBranch;
import com.renteto.isimplemobile.model.BankBranchType;

import kotlin.jvm.internal.Intrinsics;

public final class BankBranchMapper extends MarkerMapper {

    private final Resources resources;

    public BankBranchMapper(Resources res) {
        super(res);

        Intrinsics.checkNotNullParameter(res, "res");
        this.resources = res;
    }

    @Override
    public void map(MarkerOptions marker, BankBranch item) {
        float icon;

        // When either argument is null the marker is left unchanged, so callers get neither an
        // error nor a change.
        if (item != null && marker != null) {
            switch (item.getBranchType()) {
                case ATM:
                    icon = this.atmHue;
                    break;
                case Office:
                    icon = officeHue;
                    break;
                // Any branch type other than ATM or Office gets defaultHue.
                default:
                    icon = defaultHue;
                    break;
            }

            marker.title(item.getName());
            marker.snippet(item.getAddress());
            marker.icon(BitmapDescriptorFactory.defaultMarker(icon));

        }
    }
}
