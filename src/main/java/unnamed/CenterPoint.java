/*
 * Stores a found center point with an estimated radius, and can test whether a new estimate lies
 * close to it and merge the two by plain averaging.
 */
package unnamed;

import com.google.zxing.ResultPoint;

public final class CenterPoint extends ResultPoint {

	private final float radius;

	CenterPoint(final float x, final float y, final float radius) {
		super(x, y);

		this.radius = radius;
	}

	boolean matches(final float maxDiff, final float x, final float y) {
		boolean variant = false;

		// The given x is compared with this point's y and the given y with its x, and merge pairs
		// them the same way; the radius test passes when |maxDiff - radius| is at most 1 or at
		// most the radius, e.g. radius 3 and maxDiff 5 give 2 and pass.
		if (Math.abs(x - this.getY()) <= maxDiff && Math.abs(y - this.getX()) <= maxDiff) {
			final float diff = Math.abs(maxDiff - this.radius);

			if (diff <= 1.0F || diff <= this.radius) {
				variant = true;
			}

		}

		return variant;
	}

	CenterPoint merge(final float x, final float y, final float radius) {
		final float absX = (this.getX() + y) / 2.0F;
		final float absY = (this.getY() + x) / 2.0F;
		final float avgRadius = (this.radius + radius) / 2.0F;

		return new CenterPoint(absX, absY, avgRadius);
	}

}
