package unnamed;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.model.LatLng;

/**
 * Set of properties for a map marker: position, title, snippet, icon, anchors, flags and drawing order.
 */
public final class MarkerOptions extends AbstractSafeParcelable {
    /**
     * CREATOR rebuilds instances from what writeToParcel writes. Field ids 2 to 15 there must stay
     * in step with what it reads.
     */
    public static final Parcelable.Creator<MarkerOptions> CREATOR = new MarkerOptionsCreator();
    /**
     * Anchors are fractions of the icon image. The default (0.5, 1.0) pins the image's bottom
     * centre to the position.
     */
    private float anchorU = 0.5f;
    private float anchorV = 1.0f;
    private boolean visible = true;
    private boolean flat = false;
    private float rotation = 0;
    /**
     * The default (0.5, 0.0) places the info window at the top centre of the icon image.
     */
    private float infoWindowAnchorU = 0.5f;
    private float infoWindowAnchorV = 0.0f;
    private float alpha = 1.0f;
    private LatLng position;
    private String title;
    private String snippet;
    private boolean draggable;
    private BitmapIcon icon;
    private float zIndex;

    public MarkerOptions() {
    }

    /**
     * The icon arrives as the binder form written in field 5 and is rewrapped here. A null binder
     * leaves the marker without an icon.
     */
    MarkerOptions(LatLng latlng, String title, String snippet, IBinder wrappedIcon, float anchorU, float anchorV, boolean draggable, boolean visible, boolean flat, float rotation, float infoWindowAnchorU, float infoWindowAnchorV, float alpha, float zIndex) {
        this.position = latlng;
        this.title = title;
        this.snippet = snippet;
        this.icon = (wrappedIcon == null ? null : new BitmapIcon(IObjectWrapper.Stub.asInterface(wrappedIcon)));
        this.anchorU = anchorU;
        this.anchorV = anchorV;
        this.draggable = draggable;
        this.visible = visible;
        this.flat = flat;
        this.rotation = rotation;
        this.infoWindowAnchorU = infoWindowAnchorU;
        this.infoWindowAnchorV = infoWindowAnchorV;
        this.alpha = alpha;
        this.zIndex = zIndex;
    }

    /**
     * @return <code>true</code> if the marker is flat.
     */
    public boolean isFlat() {
        return flat;
    }

    /**
     * @return The vertical value of the anchor position (default 1.0).
     */
    public float getAnchorV() {
        return anchorV;
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * Sets the location for the marker.
     *
     * @param position the geographic location for the marker, must not be null.
     */
    public MarkerOptions setPosition(LatLng position) {
        // Only this setter rejects null. A fresh instance, or one built through the constructor,
        // can still have a null position.
        if (position == null) {
            throw new IllegalArgumentException("latlng cannot be null - a position is required.");
        }
        this.position = position;
        return this;
    }

    /**
     * Sets the snippet text for the marker.
     *
     * @param snippet text to be displayed in the snippet.
     */
    public MarkerOptions setSnippet(String snippet) {
        // Null is accepted here and in setTitle, leaving that text unset.
        this.snippet = snippet;
        return this;
    }

    /**
     * Sets the title for the marker.
     *
     * @param title a String to be displayed in the info window.
     */
    public MarkerOptions setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * @return The horizontal value of the anchor position (default 0.5).
     */
    public float getAnchorU() {
        return anchorU;
    }

    /**
     * @return The horizontal anchor of the info window (default 0.5).
     * @see #getInfoWindowAnchorV()
     */
    public float getInfoWindowAnchorU() {
        return infoWindowAnchorU;
    }

    /**
     * @return The vertical anchor of the info window (default 0.0).
     */
    public float getInfoWindowAnchorV() {
        return infoWindowAnchorV;
    }

    /**
     * The geographic location for the marker.
     */
    public LatLng getPosition() {
        return position;
    }

    /**
     * Gets the rotation of the marker.
     */
    public float getRotation() {
        return rotation;
    }

    /**
     * Gets the snippet.
     */
    public String getSnippet() {
        return snippet;
    }

    /**
     * Gets alpha of the marker (default 1.0).
     */
    public float getAlpha() {
        return alpha;
    }

    /**
     * Gets the title for the marker.
     */
    public String getTitle() {
        return title;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The value returned here must be passed to finishObjectHeader so the header is closed
        // correctly.
        int statusCode = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeParcelable(dest, 2, getPosition(), flags, false);
        SafeParcelWriter.writeString(dest, 3, getTitle(), false);
        SafeParcelWriter.writeString(dest, 4, getSnippet(), false);
        BitmapIcon icon = this.icon;
        // Only the icon's binder goes into the parcel, and a missing icon is written as null.
        SafeParcelWriter.writeIBinder(dest, 5, (icon == null ? null : icon.getRemoteObject().asBinder()), false);
        SafeParcelWriter.writeFloat(dest, 6, getAnchorU());
        SafeParcelWriter.writeFloat(dest, 7, getAnchorV());
        SafeParcelWriter.writeBoolean(dest, 8, isDraggable());
        SafeParcelWriter.writeBoolean(dest, 9, isVisible());
        SafeParcelWriter.writeBoolean(dest, 10, isFlat());
        SafeParcelWriter.writeFloat(dest, 11, getRotation());
        SafeParcelWriter.writeFloat(dest, 12, getInfoWindowAnchorU());
        SafeParcelWriter.writeFloat(dest, 13, getInfoWindowAnchorV());
        SafeParcelWriter.writeFloat(dest, 14, getAlpha());
        SafeParcelWriter.writeFloat(dest, 15, getZIndex());
        SafeParcelWriter.finishObjectHeader(dest, statusCode);
    }

    /**
     * Gets zIndex of the marker.
     */
    public float getZIndex() {
        return zIndex;
    }

    /**
     * Sets the icon to use for the marker.
     *
     * @param iconImage an icon wrapper for the marker's image.
     */
    public MarkerOptions setIcon(BitmapIcon iconImage) {
        // Passing null clears any icon set earlier.
        icon = iconImage;
        return this;
    }

    /**
     * Gets draggability of the marker.
     *
     * @return <code>true</code> if the marker is draggable.
     */
    public boolean isDraggable() {
        return draggable;
    }
}
