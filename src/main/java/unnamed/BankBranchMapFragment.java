package unnamed;

import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.MyApplication;
import com.renteto.isimplemobile.model.BankBranch;
import com.renteto.isimplemobile.model.BankBranchType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BankBranchMapFragment extends BaseMapFragment implements DialogListener, GoogleMap.OnInfoWindowClickListener {
    protected GoogleMap mapView;
    protected ClusterManager<BankBranchMarker> markerManager;
    protected BranchClusterRenderer markerRenderer;
    protected BankBranchType branchType;
    /**
     * Keyed by the marker's hashCode. A marker is found only while its hash matches the value used
     * when it was added, and equal hashes overwrite each other.
     */
    protected Map<Integer, BankBranch> markerBranches = new HashMap<>();
    private ApiRequestTask loadTask;

    public static Fragment newInstance(BankBranchType branchType) {
        Bundle args = new Bundle();
        args.putSerializable("EXTRA_BANK_BRANCH_TYPE", branchType);

        BankBranchMapFragment fragment = new BankBranchMapFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Handles the result of loading the bank branches: adds markers for the branches of this
     * fragment's type and moves the camera to the current location, or shows the error message.
     *
     * @param result of the branch loading request.
     */
    private void onBranchesLoaded(TaskResult result) {
        if (result.isSuccess()) {
            List<BankBranch> allBranches = (List<BankBranch>) result.getResult();
            List<BankBranch> filtered = new ArrayList<>();
            // Type Other shows every branch without filtering.
            if (branchType != BankBranchType.Other) {
                for (BankBranch branch : allBranches) {
                    // This local shadows the field, so the comparison below uses this.branchType.
                    final BankBranchType branchType = resolveBranchType(branch);
                    if (branchType == this.branchType) {
                        filtered.add(branch);
                    }
                }
            } else {
                filtered.addAll(allBranches);
            }

            for (BankBranch branch : filtered) {
                BankBranchMarker clusterItem = new BankBranchMarker(branch);
                markerManager.addItem(clusterItem);
                // Stores the branch under the marker's hashCode so that onMarkerSelected can look
                // it up from the clicked marker.
                markerBranches.put(clusterItem.hashCode(), branch);
            }
            markerManager.cluster();

            // The hosting activity must implement LocationSource, or this cast throws.
            LocationSource locationSource = (LocationSource) getActivity();
            Location location = locationSource.getLocation();
            // Without a location fix the camera stays where it is and only a short toast is shown.
            if (location != null) {
                this.mapView.moveCamera(CameraUpdateFactory.newLatLngZoom(
                        new LatLng(location.getLatitude(), location.getLongitude()),
                        14));
            } else {
                Toast.makeText(getActivity(), "Не удалось определить местоположение", Toast.LENGTH_SHORT)
                        .show();
            }
        } else {
            BlockingReasonDialogFactory.createWithMessage(result.getMessage()).show(getFragmentManager(), DialogTags.ERROR);
        }
    }

    /**
     * Called when the map controller is ready for use.
     *
     * @param controller controller instance
     */
    @Override
    public void onMapReady(final GoogleMap controller) {
        super.onMapReady(controller);
        this.mapView = controller;

        // Existing instances are kept if onMapReady runs again, so markers already added are not
        // lost.
        if (markerManager == null) {
            markerManager = new ClusterManager<>(getActivity(), controller);
        }
        if (markerRenderer == null) {
            // The hosting activity must be a MainActivity, which supplies the marker style.
            markerRenderer = new BranchClusterRenderer(getActivity(), controller, markerManager,
                    ((MainActivity) getActivity()).getMarkerStyle());
        }
        markerManager.setRenderer(markerRenderer);
        // The cluster manager takes over the map's marker listeners once the map is ready, so a
        // branch's info window is heard through its collection of markers.
        markerManager.getMarkerCollection().setOnInfoWindowClickListener(this);

        // The cluster manager receives camera changes and marker clicks so it can regroup and
        // dispatch markers.
        controller.setOnCameraIdleListener(markerManager);
        controller.setOnMarkerClickListener(markerManager);


        // load all bank branches
        startLoadingBranches();
    }

    @Override
    public void onInfoWindowClick(Marker markerHandle) {
        BankBranchMarker marker = markerRenderer.getClusterItem(markerHandle);

        BankBranch branch = markerBranches.get(marker.hashCode());
        // Null when the clicked marker's hash was never stored, and then nothing opens.
        if (branch != null) {
            FragmentNavigator.addFragment(BankBranchDetailFragment.newInstance(branch), "");
        }
    }

    protected void startLoadingBranches() {
        // The hosting activity must be a ProgressActivity, or this cast throws.
        loadTask = new ApiRequestTask(MyApplication.getInstance().createRequest(),
                new ActivityProgressView((ProgressActivity) getActivity()),
                result -> onBranchesLoaded(result));

        loadTask.execute();
    }

    /**
     * Returns title of this fragment for displaying on the top toolbar of the app.
     *
     * @return fragment title.
     */
    @Override
    public String getTitle() {
        return getString(R.string.fragment_title_map);
    }

    /**
     * Override to resolve bank branch type fragment logic
     *
     * @param branch bank branch
     * @return bank branch type
     */
    protected BankBranchType resolveBranchType(BankBranch branch) {
        return branch.getBranchType();
    }

    /**
     * Called when a fragment is first created.
     *
     * @param savedInstanceState previously saved state, if any.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the arguments set by newInstance. Without them getArguments() is null and this
        // line throws.
        branchType = (BankBranchType) getArguments().getSerializable("EXTRA_BANK_BRANCH_TYPE");
    }

    /**
     * Called when the fragment is no longer in use.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        // Only a task that is still running is cancelled. A pending or finished task is left
        // alone.
        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
        }
    }

    /**
     * Loads every bank branch of the bank's directory.
     */
    private static class ApiRequestTask extends AsyncLoadTask<Void, Void, List<BankBranch>> {
        ApiRequestTask(BankApi bankApi, ProgressView progressView, OnCompleteListener<List<BankBranch>> listener) {
            super(bankApi, progressView, listener);
        }

        @Override
        protected TaskResult<List<BankBranch>> loadInBackground(Void... params) {
            return new TaskResult<>(bankApi.getBankBranches(null));
        }
    }

    /**
     * Draws each branch's marker in the style that the activity gives (title, address, colour of its
     * type).
     */
    private static class BranchClusterRenderer extends DefaultClusterRenderer<BankBranchMarker> {
        private final MarkerMapper markerStyle;

        BranchClusterRenderer(android.content.Context context, GoogleMap map,
                              ClusterManager<BankBranchMarker> clusterManager, MarkerMapper markerStyle) {
            super(context, map, clusterManager);
            this.markerStyle = markerStyle;
        }

        @Override
        protected void onBeforeClusterItemRendered(BankBranchMarker item, MarkerOptions markerOptions) {
            markerStyle.map(markerOptions, item.getBranch());
        }
    }
}
