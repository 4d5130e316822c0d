package unnamed;

import android.content.res.Resources;

import com.renteto.isimplemobile.model.BankBranch;
import com.renteto.isimplemobile.model.BankBranchType;

public final class BankBranchMapper extends MarkerMapper {

    private final Resources resources;

    public BankBranchMapper(Resources res) {
        super(res);

        Preconditions.checkNotNullParameter(res, "res");
        this.resources = res;
    }

    @Override
    public void map(MarkerOptions marker, BankBranch item) {
        float icon;

        // A null item or marker leaves the marker untouched.
        if (item != null && marker != null) {
            switch (item.getBranchType()) {
                case ATM:
                    icon = this.atmHue;
                    break;
                case Office:
                    icon = officeHue;
                    break;
                // Branch types other than ATM and Office fall back to defaultHue.
                default:
                    icon = defaultHue;
                    break;
            }

            marker.setTitle(item.getName());
            marker.setSnippet(item.getAddress());
            marker.setIcon(MarkerIcons.defaultMarker(icon));

        }
    }
}
