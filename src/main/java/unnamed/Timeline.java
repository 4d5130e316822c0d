/*
 * Named series of integer-time samples, with a curve that evaluates a value at a given time.
 */
package unnamed;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;

public abstract class Timeline {
	private String label;
	private Curve curve;

	private int version = 0;
	private String tag = null;
	public int mode = 0;
	ArrayList<Sample> samples = new ArrayList<>();

	public float evaluate(float t) {
		return (float) curve.evaluate(t);
	}

	static class Sample {
		int time;
		float value;
	}

	public String toString() {
		String output = label;
		DecimalFormat df = new DecimalFormat("##.##");
		Sample sample;
		// The body fetches each sample and the update clause appends it as [time , value], with at
		// most two decimals, so 3.14159 shows as 3.14. No samples leaves just the label.
		for (Iterator it = samples.iterator(); it.hasNext(); output += "[" + sample.time + " , " + df.format((double) sample.value) + "] ") {
			sample = (Sample) it.next();
		}
		return output;
	}

	static class Curve {
		public double evaluate(float time) {
			throw null;
		}
	}
}
