/*
 * Rebuilds a ClusterManager's items off the main thread from the markers inside a LatLngBounds,
 * then reclusters and notifies the listener on the main thread. doInBackground clears the manager
 * and walks the markers in list order. It records positions in addedPositions, so a later marker
 * at an exactly equal position can be given a custom offset position. Because onPostExecute
 * follows the background pass, cluster() runs on the complete item set.
 */
package unnamed;

import android.os.AsyncTask;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.maps.android.clustering.ClusterManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Refills the cluster manager in the background with the items inside the given bounds,
 * slightly shifting items whose position is already taken.
 */
public class ClusterJitterTask extends AsyncTask<LatLngBounds, Void, Void> {
    private ClusterManager clusterer;
    private List<BankBranchMarker> items;
    private List<LatLng> addedPositions;
    private OnFinishedListener listener;

    public interface OnFinishedListener {
        void onFinished();
    }

    public ClusterJitterTask(ClusterManager clusterer, List<BankBranchMarker> items, OnFinishedListener l)
    {
        this.clusterer = clusterer;
        this.items = items;
        listener = l;
    }

    private boolean containsPosition(LatLng pos)
    {
        // Uses exact double equality, so positions that differ by any amount count as distinct.
        // The scan is linear, so one pass grows with the square of the in-bounds marker count.
        for (LatLng added : addedPositions)
            if (added.latitude == pos.latitude && added.longitude == pos.longitude)
                return true;
        return false;
    }

    @Override
    protected Void doInBackground(LatLngBounds... params)
    {
        clusterer.clearItems();

        addedPositions = new ArrayList<>();

        for (int i = 0; i < items.size(); i++)
        {
            BankBranchMarker marker = items.get(i);
            // Only the first bounds argument is used; markers outside it stay out of the manager
            // after the clear above.
            if (params[0].contains(marker.getPosition()))
            {
                // Markers that already have a custom position keep it. Otherwise a marker on a
                // taken position has each coordinate raised by 0.000002 × (random + 1), that is
                // between 0.000002 and 0.000004 degrees, so it always moves slightly north-east.
                if (marker.getCustomPosition() == null && containsPosition(marker.getPosition()))
                    marker.setCustomPosition(new LatLng(
                            marker.getPosition().latitude + 0.000002 * (Math.random() + 1),
                            marker.getPosition().longitude + 0.000002 * (Math.random() + 1)));

                // Adds a position only once, so the list holds distinct positions only.
                if (!containsPosition(marker.getPosition()))
                    addedPositions.add(marker.getPosition());
                clusterer.addItem(marker);
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result)
    {
        clusterer.cluster();
        // A null listener is allowed; clustering still happens.
        if (listener != null)
            listener.onFinished();
    }

}
