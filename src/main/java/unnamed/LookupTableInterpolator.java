/*
 * Interpolator that reads its curve from an evenly spaced table of samples and interpolates
 * linearly between neighbouring samples.
 */
package unnamed;

import android.view.animation.Interpolator;

abstract class LookupTableInterpolator implements Interpolator {

    private final float[] values;
    private final float step;

    protected LookupTableInterpolator(float[] values) {
        this.values = values;
        // Spacing between samples on the input axis. The table needs at least two values; a table
        // of 5 values gives a step of 0.25.
        this.step = 1.0F / (float) (values.length - 1);
    }

    @Override
    public float getInterpolation(float input) {
        if (input >= 1.0F) {
            return 1.0F;
        } else if (input <= 0.0F) {
            return 0.0F;
        } else {
            // Worked example with 5 values and an input of 0.6: position is min(int(4 × 0.6), 3) =
            // 2 and weight is (0.6 − 0.5) / 0.25 = 0.4, giving v[2] + 0.4 × (v[3] − v[2]). The min
            // keeps position + 1 inside the table. Inputs at or beyond the ends return exactly 0
            // or 1, not the first or last table value.
            int position = Math.min((int) ((float) (this.values.length - 1) * input), this.values.length - 2);
            float weight = (input - (float) position * this.step) / this.step;
            return this.values[position] + weight * (this.values[position + 1] - this.values[position]);
        }
    }
}
