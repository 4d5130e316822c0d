/*
 * Stand-in for Google's map renderer, which comes from the Play services app and cannot run under
 * Robolectric. It answers the served maps classes' delegate interfaces (GoogleMap, markers, camera
 * updates, marker icons, projection) from plain state: the camera (a Web Mercator view of the view's
 * size), the markers added, and the listeners set, which it calls as the renderer does (camera idle
 * after each camera change, marker and info-window clicks). Its view draws each visible marker as a
 * dot in the colour of its icon's hue and the camera's target as a ring. Nothing is fetched.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.view.View;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.zze;
import com.google.android.gms.internal.maps.zzt;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.IProjectionDelegate;
import com.google.android.gms.maps.internal.IUiSettingsDelegate;
import com.google.android.gms.maps.internal.zzab;
import com.google.android.gms.maps.internal.zzar;
import com.google.android.gms.maps.internal.zzn;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.VisibleRegion;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

public final class StandInMapRenderer implements InvocationHandler {
    private final Handler main = new Handler(Looper.getMainLooper());

    public final GoogleMap map;
    final View view;
    private final List<MarkerState> markers = new ArrayList<>();
    private volatile CameraPosition camera = new CameraPosition(new LatLng(55.75, 37.62), 10, 0, 0);
    private Object cameraIdleListener;
    private Object markerClickListener;
    private Object infoWindowClickListener;

    StandInMapRenderer(Context context) {
        CameraUpdateFactory.zza(proxy(ICameraUpdateFactoryDelegate.class, StandInMapRenderer::cameraUpdate));
        BitmapDescriptorFactory.zza(proxy(zze.class, (p, m, a) -> ObjectWrapper.wrap(a == null || a.length == 0 ? "default" : a[0])));
        map = new GoogleMap(proxy(IGoogleMapDelegate.class, this));
        view = new View(context) {
            private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

            @Override
            protected void onDraw(Canvas canvas) {
                canvas.drawColor(Color.rgb(232, 236, 224));
                for (MarkerState marker : visibleMarkers()) {
                    Point point = toScreen(marker.position);
                    Object icon = ObjectWrapper.unwrap(marker.icon);
                    float hue = icon instanceof Float ? (Float) icon : 0;
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(Color.HSVToColor(new float[] {hue, 0.9f, 0.8f}));
                    canvas.drawCircle(point.x, point.y, 12, paint);
                }
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(Color.DKGRAY);
                canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, 16, paint);
            }
        };
        view.setTag(this);
    }

    /** The markers shown now, as the renderer would draw them. */
    public synchronized List<MarkerState> visibleMarkers() {
        List<MarkerState> shown = new ArrayList<>();
        for (MarkerState marker : markers) {
            if (marker.visible) {
                shown.add(marker);
            }
        }
        return shown;
    }

    /** A tap on a marker: the click listener first, then (as the renderer does) its info window. */
    public void tap(MarkerState marker) {
        try {
            // A tap with no click listener, or with a listener that returns false, goes straight
            // to the info-window listener. Google Maps instead moves the camera and shows the info
            // window by default, and calls that listener only when the window itself is tapped.
            if ((markerClickListener == null || !((zzar) markerClickListener).zza(marker.proxy))
                    && infoWindowClickListener != null) {
                ((zzab) infoWindowClickListener).zze(marker.proxy);
            }
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        switch (method.getName()) {
            case "getCameraPosition":
                return camera;
            case "moveCamera":
            case "animateCamera":
            case "animateCameraWithCallback":
            case "animateCameraWithDurationAndCallback":
                @SuppressWarnings("unchecked")
                UnaryOperator<CameraPosition> update = (UnaryOperator<CameraPosition>) ObjectWrapper.unwrap((IObjectWrapper) args[0]);
                // Every update is applied at once with no animation. The callbacks passed to the
                // animate variants are never called, where Google Maps reports onFinish or
                // onCancel.
                camera = update.apply(camera);
                view.postInvalidate();
                main.post(this::idle);
                return null;
            case "addMarker":
                MarkerState marker = new MarkerState((MarkerOptions) args[0]);
                synchronized (this) {
                    markers.add(marker);
                }
                view.postInvalidate();
                return marker.proxy;
            case "clear":
                synchronized (this) {
                    markers.clear();
                }
                return null;
            case "getUiSettings":
                // Every UI setting reads as false, though Google Maps enables gestures such as
                // zoom and scroll by default.
                return proxy(IUiSettingsDelegate.class, (p, m, a) -> defaultValue(m, p, a));
            case "getProjection":
                return proxy(IProjectionDelegate.class, this::projection);
            case "setOnCameraIdleListener":
                cameraIdleListener = args[0];
                return null;
            case "setOnMarkerClickListener":
                markerClickListener = args[0];
                return null;
            case "setOnInfoWindowClickListener":
                infoWindowClickListener = args[0];
                return null;
            default:
                // Any other call, such as setting the map type, padding or gestures, is ignored,
                // and getters answer false, 0 or null; so getMapType gives 0 where Google Maps
                // starts with its normal map type.
                return defaultValue(method, proxy, args);
        }
    }

    void idle() {
        if (cameraIdleListener != null) {
            try {
                ((zzn) cameraIdleListener).onCameraIdle();
            } catch (RemoteException e) {
                throw new IllegalStateException(e);
            }
        }
    }


    private static Object cameraUpdate(Object proxy, Method method, Object[] a) {
        UnaryOperator<CameraPosition> update;
        // Every update but newCameraPosition resets tilt and bearing to 0.
        switch (method.getName()) {
            case "newLatLngZoom":
                update = c -> new CameraPosition((LatLng) a[0], (Float) a[1], 0, 0);
                break;
            case "newLatLng":
                update = c -> new CameraPosition((LatLng) a[0], c.zoom, 0, 0);
                break;
            case "newCameraPosition":
                update = c -> (CameraPosition) a[0];
                break;
            case "zoomTo":
                update = c -> new CameraPosition(c.target, (Float) a[0], 0, 0);
                break;
            case "zoomBy":
            // The focus point of zoomByWithFocus is ignored; the zoom always stays about the
            // camera target.
            case "zoomByWithFocus":
                update = c -> new CameraPosition(c.target, c.zoom + (Float) a[0], 0, 0);
                break;
            case "zoomIn":
                update = c -> new CameraPosition(c.target, c.zoom + 1, 0, 0);
                break;
            case "zoomOut":
                update = c -> new CameraPosition(c.target, c.zoom - 1, 0, 0);
                break;
            case "newLatLngBounds":
            case "newLatLngBoundsWithSize":
                // Centres on the bounds but keeps the current zoom and ignores padding, where
                // Google Maps picks the zoom that fits the bounds.
                update = c -> new CameraPosition(((LatLngBounds) a[0]).getCenter(), c.zoom, 0, 0);
                break;
            default:
                return defaultValue(method, proxy, a);
        }
        return ObjectWrapper.wrap(update);
    }

    private Object projection(Object proxy, Method method, Object[] args) {
        switch (method.getName()) {
            case "toScreenLocation":
                return ObjectWrapper.wrap(toScreen((LatLng) args[0]));
            case "fromScreenLocation":
                Point point = (Point) ObjectWrapper.unwrap((IObjectWrapper) args[0]);
                return fromScreen(point.x, point.y);
            case "getVisibleRegion":
                int w = width(), h = height();
                LatLng nearLeft = fromScreen(0, h), nearRight = fromScreen(w, h);
                LatLng farLeft = fromScreen(0, 0), farRight = fromScreen(w, 0);
                return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, new LatLngBounds(nearLeft, farRight));
            default:
                return defaultValue(method, proxy, args);
        }
    }

    private int width() {
        return view.getWidth() > 0 ? view.getWidth() : 480;
    }

    private int height() {
        return view.getHeight() > 0 ? view.getHeight() : 800;
    }

    private double scale() {
        return 256 * Math.pow(2, camera.zoom);
    }

    private static double worldX(double longitude) {
        return longitude / 360 + 0.5;
    }

    private static double worldY(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    Point toScreen(LatLng position) {
        CameraPosition c = camera;
        return new Point((int) Math.round((worldX(position.longitude) - worldX(c.target.longitude)) * scale() + width() / 2.0),
                (int) Math.round((worldY(position.latitude) - worldY(c.target.latitude)) * scale() + height() / 2.0));
    }

    private LatLng fromScreen(int x, int y) {
        CameraPosition c = camera;
        double wx = worldX(c.target.longitude) + (x - width() / 2.0) / scale();
        double wy = worldY(c.target.latitude) + (y - height() / 2.0) / scale();
        double latitude = Math.toDegrees(2 * Math.atan(Math.exp((0.5 - wy) * 2 * Math.PI)) - Math.PI / 2);
        return new LatLng(latitude, (wx - 0.5) * 360);
    }

    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, InvocationHandler handler) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, handler);
    }

    private static Object defaultValue(Method method, Object proxy, Object[] args) {
        switch (method.getName()) {
            case "hashCode":
                return System.identityHashCode(proxy);
            case "equals":
                return proxy == args[0];
            case "toString":
                return "stand-in " + method.getDeclaringClass().getSimpleName();
            default:
                break;
        }
        Class<?> type = method.getReturnType();
        if (type == boolean.class) {
            return false;
        } else if (type == float.class) {
            return 0f;
        } else if (type == int.class) {
            return 0;
        }
        return null;
    }

    /** One marker on the map. */
    public final class MarkerState implements InvocationHandler {
        final zzt proxy = proxy(zzt.class, this);
        private final String id = "m" + System.identityHashCode(this);
        public LatLng position;
        public String title;
        public String snippet;
        IObjectWrapper icon;
        private IObjectWrapper tag;
        private boolean visible;
        private float alpha;

        MarkerState(MarkerOptions options) {
            position = options.getPosition();
            title = options.getTitle();
            snippet = options.getSnippet();
            icon = options.getIcon() != null ? options.getIcon().zzb() : null;
            visible = options.isVisible();
            alpha = options.getAlpha();
        }

        @Override
        public Object invoke(Object self, Method method, Object[] a) {
            switch (method.getName()) {
                case "remove":
                    synchronized (StandInMapRenderer.this) {
                        markers.remove(this);
                    }
                    view.postInvalidate();
                    return null;
                case "getId":
                    return id;
                case "setPosition":
                    position = (LatLng) a[0];
                    view.postInvalidate();
                    return null;
                case "getPosition":
                    return position;
                case "setTitle":
                    title = (String) a[0];
                    return null;
                case "getTitle":
                    return title;
                case "setSnippet":
                    snippet = (String) a[0];
                    return null;
                case "getSnippet":
                    return snippet;
                case "setVisible":
                    visible = (Boolean) a[0];
                    view.postInvalidate();
                    return null;
                case "isVisible":
                    return visible;
                case "setAlpha":
                    alpha = (Float) a[0];
                    return null;
                case "getAlpha":
                    return alpha;
                case "zzj":
                    // equalsRemote(other) and hashCodeRemote().
                    return a == null ? System.identityHashCode(this) : (Object) (Proxy.getInvocationHandler(a[0]) == this);
                case "zzg":
                    icon = (IObjectWrapper) a[0];
                    view.postInvalidate();
                    return null;
                case "zze":
                    tag = (IObjectWrapper) a[0];
                    return null;
                case "zzk":
                    return tag;
                default:
                    return defaultValue(method, self, a);
            }
        }
    }
}
