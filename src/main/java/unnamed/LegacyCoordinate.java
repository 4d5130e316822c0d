/*
 * A deprecated Point subclass whose constructor forwards both doubles to Point in order.
 */
package unnamed;

import com.google.maps.android.geometry.Point;

@Deprecated
public class LegacyCoordinate extends Point
{
	public LegacyCoordinate( double y, double x) {super( y,  x);}
}
