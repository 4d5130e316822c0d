/*
 * Sorts a copy of the given branches by straight-line distance from the host activity's last
 * location, nearest first, and returns an empty list when there is no location; the location kept
 * by the filter also picks which empty message is shown.
 */
package unnamed;

import android.location.Location;

import androidx.fragment.app.Fragment;

import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.model.BankBranch;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * "Рядом со мной" (ProfileRepository.createOnPlaceFragment): the bank's branches nearest the user first, by the
 * activity's location; without one the list stays empty and says so, as the map does.
 */
public class OnPlaceBranchListFragment extends BranchListFragmentBase {

    private Location location;

    public static Fragment newInstance() {
        return new OnPlaceBranchListFragment();
    }

    @Override
    protected List<BankBranch> filterBranches(List<BankBranch> branches) {
        // The host must be a MainActivity; the location is read again on every filter, so the
        // empty message follows the latest call.
        location = ((MainActivity) getActivity()).getLocation();
        List<BankBranch> result = new ArrayList<>();
        if (location != null) {
            result.addAll(branches);
            // Each comparison works out both distances in metres again with
            // Location.distanceBetween; branches at equal distance keep their input order, because
            // List.sort is stable.
            result.sort(Comparator.comparingDouble(branch -> {
                float[] distance = new float[1];
                Location.distanceBetween(location.getLatitude(), location.getLongitude(), branch.getLatitude(), branch.getLongitude(), distance);
                return distance[0];
            }));
        }
        return result;
    }

    @Override
    public String getTitle() {
        return getString(R.string.branch_type_on_place);
    }

    @Override
    protected String getEmptyMessage() {
        return location == null ? "Не удалось определить местоположение" : "Список отделений пуст";
    }
}
