/*
 * Converts between latitude/longitude and Mercator coordinates on a square world whose side is
 * worldSize, with x growing east and y growing south.
 */
package unnamed;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.geometry.Point;

public class MercatorProjection {

	final double worldSize;
	
	public MercatorProjection(double worldSize) {
		this.worldSize = worldSize;
	}

	public LatLng toLatLng(Point point) {
		double x = point.x;
		double y = point.y;

		double latitude = 90 - Math.toDegrees(Math.atan(Math.exp(-(0.5 - (y / worldSize)) * 2 * Math.PI)) * 2);
		// Longitude is linear in x: with worldSize 256, x = 128 gives 0° and x = 0 gives -180°.
		double longitude = (x / worldSize - 0.5) * 360;

		return new LatLng(latitude, longitude);
	}

	public LegacyCoordinate toPoint(LatLng latLng) {
		double latitude = latLng.latitude;
		double longitude = latLng.longitude;

		final Double x = 0.5 + (longitude / 360);

		double siny = Math.sin(Math.toRadians(latitude));
		final double y = 0.5 * Math.log((1 + siny) / (1 - siny)) / -(2 * Math.PI) + 0.5;

		return new LegacyCoordinate(x * worldSize, y * worldSize);
	}
	
}
