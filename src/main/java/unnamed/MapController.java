/*
 * Wraps a map delegate behind final methods that add markers, move or animate the camera, read the
 * camera position and projection, toggle indoor mode and register listeners. Each listener setter
 * wraps the caller's listener in a stub that also holds this controller, and passing null clears
 * the delegate's listener instead. The UiSettings wrapper is built once and then cached.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import com.google.android.gms.maps.model.CameraPosition;

/**
 * Wraps a map delegate, turning each RemoteException into an unchecked RuntimeRemoteException.
 */
public class MapController {

    /**
     * The constructor rejects null right away, so later calls never see a null delegate.
     */
    private final MapDelegate delegate;
    /**
     * Built on the first getUiSettings call and reused after that. If the delegate throws, the
     * field stays null and the next call tries again.
     */
    private UiSettings uiSettings;

    public MapController(MapDelegate delegate) {
        this.delegate = Preconditions.checkNotNull(delegate);
    }

    public final MarkerHandle addMarker(MarkerOptions opts) {
        try {
            // The null check is inside the try block, so its NullPointerException passes through
            // unchanged; only RemoteException is converted.
            Preconditions.checkNotNull(opts, "MarkerOptions must not be null.");
            MarkerDelegate mar = this.delegate.addMarker(opts);
            // A null marker from the delegate comes back as null rather than being wrapped.
            return mar != null ? new MarkerHandle(mar) : null;
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final void moveCamera(ResultHolder update) {
        try {
            Preconditions.checkNotNull(update, "CameraUpdate must not be null.");
            // The delegate receives the update held inside the ResultHolder, not the holder
            // itself.
            this.delegate.moveCamera(update.getWrapped());
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final CameraPosition getCameraPosition() {
        try {
            return this.delegate.getCameraPosition();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final FetchResultWrapper getProjection() {
        try {
            // Each call builds a new wrapper around the projection the delegate returns at that
            // moment.
            return new FetchResultWrapper(this.delegate.getProjection());
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final UiSettings getUiSettings() {
        try {
            // There is no synchronization, so concurrent first calls may each build their own
            // wrapper.
            if(uiSettings == null)
                uiSettings = new UiSettings(delegate.getUiSettings());

            return uiSettings;
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final void animateCamera(ResultHolder update) {
        try {
            Preconditions.checkNotNull(update, "CameraUpdate must not be null.");
            this.delegate.animateCamera(update.getWrapped());
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final void setIndoorEnabled(boolean enabled) {
        try {
            this.delegate.setIndoorEnabled(enabled);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    @Deprecated
    public final void setOnCameraChangeListener(MapController.CameraChangeListener listener) {
        try {
            if (listener == null) {
                this.delegate.setOnCameraChangeListener(null);
            } else {
                // The stub receives this controller as well as the listener, so callbacks can be
                // tied back to this map.
                this.delegate.setOnCameraChangeListener(new CameraChangeListenerStub(this, listener));
            }

        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final void setOnCameraIdleListener(MapController.CameraIdleListener listener) {
        try {
            if (listener == null) {
                this.delegate.setOnCameraIdleListener(null);
            } else {
                this.delegate.setOnCameraIdleListener(new CameraIdleListenerStub(this, listener));
            }
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final void setOnMarkerClickListener(MapController.MarkerClickListener listener) {
        try {
            if (listener == null) {
                this.delegate.setOnMarkerClickListener(null);
            } else {
                this.delegate.setOnMarkerClickListener(new MarkerClickListenerStub(this, listener));
            }
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final void setOnMarkerDragListener(MarkerDragListener listener) {
        try {
            if (listener == null) {
                this.delegate.setOnMarkerDragListener(null);
            } else {
                // Drag events are forwarded through an EventForwarder that is given the controller
                // and the listener, in the same way as the other stubs.
                this.delegate.setOnMarkerDragListener(new EventForwarder(this, listener));
            }
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    @Deprecated
    public interface CameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    public interface MarkerClickListener {

        boolean onMarkerClick(MarkerHandle marker);
    }

    public interface CameraIdleListener {

        void onCameraIdle();
    }

    public interface MarkerDragListener {
        void onMarkerDrag(MarkerHandle markerHandle);
    }
}
