/*
 * Writes a numeric field read from the bit array as a zero-padded decimal, after the subclass's
 * own output for the raw value.
 */
package unnamed;

import com.google.zxing.common.BitArray;

abstract class DigitPaddedFormatter extends Gs1Encoder {

	protected abstract void appendValue(final StringBuilder builder, final int value);

	protected abstract int computeValue(final int value);

	DigitPaddedFormatter(final BitArray options) {
		super(options);
	}

	final void appendPadded(final StringBuilder builder, int start, final int end) {
		int value = getFieldParser().extractNumericValue(start, end);
		appendValue(builder, value);
		value = computeValue(value);
		// Adds a '0' for each of 100000, 10000, 1000, 100 and 10 that the value is below, giving
		// six digits for values under 1000000: 42 becomes "000042".
		int divisor = 100000;

		for (int i = 0; i < 5; ++i) {

			if (value / divisor == 0) {
				builder.append('0');
			}

			divisor /= 10;
		}

		builder.append(value);
	}

}
