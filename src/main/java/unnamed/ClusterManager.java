/*
 * Keeps the set of map items, groups them into clusters for the current zoom on a background
 * thread, and passes the result to a renderer. Items are added and cleared under itemLock's write
 * lock, while the clustering task reads them under its read lock, so edits wait for a running
 * pass. Camera changes re-cluster only when the zoom differs from the last one seen. recluster
 * cancels the earlier task before starting a new one. Marker clicks and drags go to the
 * RequestTracker.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import com.google.android.gms.maps.model.CameraPosition;

import java.util.Set;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class ClusterManager<T extends Locatable> implements MapController.CameraChangeListener, MapController.MarkerClickListener, MapController.MarkerDragListener {

    private MapController map;
    private ResultCallback8<T> renderer;
    private Clusterer<T> clusterStrategy;

    private CameraPosition cameraPosition;

    private ClusterTask clusterTask;
    private final ReadWriteLock itemLock = new ReentrantReadWriteLock();
    /**
     * Serializes recluster, so cancelling the old task and storing the new one happen as one step.
     */
    private final ReadWriteLock clusterLock = new ReentrantReadWriteLock();

    private OnClusterItemInfoWindowClickListener<T> itemInfoWindowListener;

    private OnClusterClickListener<T> clusterClickListener;

    private OnClusterInfoWindowClickListener<T> clusterInfoWindowListener;

    private OnClusterItemClickListener<T> itemClickListener;


    private final RequestTracker.RequestScope markerHandler;
    private final RequestTracker.RequestScope clusterHandler;
    private final RequestTracker algorithm;

    public ClusterManager(Context context, MapController map) {
        this(context, map, new RequestTracker(map));
    }

    /**
     * Two scopes are created from the same tracker, and the default renderer is built with this
     * manager and refreshed once before any clustering runs.
     */
    public ClusterManager(Context context, MapController map, RequestTracker algorithm) {
        this.map = map;
        this.algorithm = algorithm;
        this.markerHandler = algorithm.createScope();
        this.clusterHandler = algorithm.createScope();
        this.renderer = new MarkerClusterRenderer<>(context, map, this);
        this.clusterStrategy = new ClusterAlgorithmDecorator<>(new GridClusterer<T>());
        this.clusterTask = new ClusterTask();
        this.renderer.refresh();
    }

    /**
     * Might re-cluster.
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // The renderer sees every camera change, even ones that do not re-cluster.
        if (renderer instanceof MapController.CameraChangeListener) {
            ((MapController.CameraChangeListener) renderer).onCameraChange(cameraPosition);
        }

        // Zoom is compared exactly as floats: going from 10.0 to 10.5 re-clusters, while panning
        // at 10.0 does not. A null stored position always re-clusters.
        CameraPosition position = map.getCameraPosition();

        // Re-cluster only when the camera's zoom changed.
        if (this.cameraPosition == null || this.cameraPosition.zoom != position.zoom) {
            this.cameraPosition = map.getCameraPosition();
            recluster();
        }
    }

    @Override
    public boolean onMarkerClick(MarkerHandle markerId) {
        return getAlgorithm().onMarkerClick(markerId);
    }

    @Override
    public void onMarkerDrag(MarkerHandle markerId) {
        getAlgorithm().onMarkerDrag(markerId);
    }

    public void addItem(T myItem) {
        itemLock.writeLock().lock();

        try {
            clusterStrategy.addItem(myItem);
        } finally {
            itemLock.writeLock().unlock();
        }
    }

    public void clearItems() {
        itemLock.writeLock().lock();

        try {
            clusterStrategy.clearItems();
        } finally {
            itemLock.writeLock().unlock();
        }
    }

    /**
     * Cancels the running clustering and starts it again in the background.
     */
    public void recluster() {
        clusterLock.writeLock().lock();

        try {
            clusterTask.cancel(true);
            clusterTask = new ClusterTask();
            // The task gets the zoom read now, not the stored cameraPosition; a cancelled
            // AsyncTask never reaches onPostExecute, so its clusters are not rendered.
            clusterTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, map.getCameraPosition().zoom);
        } finally {
            clusterLock.writeLock().unlock();
        }
    }

    /**
     * Runs the clustering algorithm in a background thread, then re-paints when results come back.
     */
    private class ClusterTask extends AsyncTask<Float, Void, Set<? extends ClusterBase<T>>> {
        @Override
        protected Set<? extends ClusterBase<T>> doInBackground(Float... zoom) {
            itemLock.readLock().lock();

            try {
                // Only the first zoom argument is used.
                return clusterStrategy.getClusters(zoom[0]);
            } finally {
                itemLock.readLock().unlock();
            }
        }

        @Override
        protected void onPostExecute(Set<? extends ClusterBase<T>> clusters) {
            // Runs on the main thread with the clusters for the zoom the task was started with.
            renderer.setResults(clusters);
        }
    }

    public RequestTracker.RequestScope getClusterMarkerCollection() {
        return markerHandler;
    }

    public RequestTracker.RequestScope getMarkerCollection() {
        return clusterHandler;
    }

    public RequestTracker getAlgorithm() {
        return algorithm;
    }

    /**
     * Sets a new cluster renderer and re-clusters.
     *
     * @param view the new cluster renderer
     */
    public void setRenderer(ResultCallback8<T> view) {
        // The old renderer's listeners are set to null and both scopes are cancelled before it is
        // cleared. The new renderer is then refreshed, given the stored listeners and reclustered.
        renderer.addCreateListener(null);
        renderer.addErrorListener(null);
        markerHandler.cancelAll();
        clusterHandler.cancelAll();
        this.renderer.clear();
        this.renderer = view;
        this.renderer.refresh();
        this.renderer.addCreateListener(clusterClickListener);
        this.renderer.addUpdateListener(clusterInfoWindowListener);
        this.renderer.addErrorListener(itemClickListener);
        this.renderer.addDeleteListener(itemInfoWindowListener);
        recluster();
    }

    public interface OnClusterItemInfoWindowClickListener<T extends Locatable> {
        void onClusterItemInfoWindowClick(T item);
    }

    public interface OnClusterItemClickListener<T extends Locatable> {
        boolean onClusterItemClick(T item);
    }

    public interface OnClusterInfoWindowClickListener<T extends Locatable> {
        void onClusterInfoWindowClick(Cluster<T> cluster);
    }

    public interface OnClusterClickListener<T extends Locatable> {
        boolean onClusterClick(Cluster<T> cluster);
    }
}
