/*
 * Adapts a BankBranch into a map clustering item: the marker's position comes from the branch's
 * latitude and longitude unless a custom position has been set, and its title and snippet are the
 * branch name and address.
 */
package unnamed;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;
import com.renteto.isimplemobile.model.BankBranch;

public class BankBranchMarker implements ClusterItem {

    private final BankBranch branch;

    private final LatLng position;

    /**
     * Null until set; while null, getPosition falls back to the branch coordinates, and setting it
     * back to null restores them.
     */
    private LatLng customPosition;

    public BankBranchMarker(BankBranch branch) {
        this.branch = branch;
        position = new LatLng(branch.getLatitude(), branch.getLongitude());
    }

    public BankBranch getBranch() {
        return branch;
    }

    public LatLng getCustomPosition() {
        return customPosition;
    }

    public void setCustomPosition(LatLng customPosition) {
        this.customPosition = customPosition;
    }

    @Override
    public LatLng getPosition() {
        return customPosition != null ? customPosition : position;
    }

    @Override
    public String getTitle() {
        return branch.getName();
    }

    @Override
    public String getSnippet() {
        return branch.getAddress();
    }
}
