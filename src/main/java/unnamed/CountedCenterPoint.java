/*
 * Stores a center point estimate that counts how many estimates were merged into it, so merging
 * keeps a running weighted average of position and radius.
 */
package unnamed;

import com.google.zxing.ResultPoint;

public final class CountedCenterPoint extends ResultPoint {

	private final int count;
	private final float radius;

	CountedCenterPoint(final float x, final float y, final float radius) {
		this(x, y, radius, 1);
	}

	private CountedCenterPoint(final float x, final float y, final float radius, final int count) {
		super(x, y);

		this.radius = radius;
		this.count = count;
	}

	boolean matches(final float maxDiff, final float x, final float y) {
		boolean variant = false;

		// The given x is checked against this point's y and the given y against its x; the radius
		// test passes when |maxDiff - radius| is at most 1 or at most the radius.
		if (Math.abs(x - this.getY()) <= maxDiff && Math.abs(y - this.getX()) <= maxDiff) {
			final float diff = Math.abs(maxDiff - this.radius);

			if (diff <= 1.0F || diff <= this.radius) {
				variant = true;
			}

		}

		return variant;
	}

	CountedCenterPoint merge(final float x, final float y, final float radius) {
		final int newCount = this.count + 1;
		// Each earlier estimate weighs one, e.g. count 2 at x 10 merged with 13 gives (2*10 +
		// 13)/3 = 11.
		final float newX = (this.count * this.getX() + y) / newCount;
		final float newY = (this.count * this.getY() + x) / newCount;
		final float newRadius = (this.count * this.radius + radius) / newCount;

		return new CountedCenterPoint(newX, newY, newRadius, newCount);
	}

	public int getCount() {
		return count;
	}

	public float getRadius() {
		return radius;
	}
}
