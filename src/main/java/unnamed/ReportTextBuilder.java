/*
 * Builds text for a source of size 60: any other size throws the shared exception. Otherwise it
 * appends an identifier and a padded field through the parent's helpers.
 */
package unnamed;

import com.google.zxing.common.BitArray;

abstract class ReportTextBuilder extends DigitPaddedFormatter {
	ReportTextBuilder(final BitArray configuration) {
		super(configuration);
	}

	@Override
	public String getDecoderName() throws SharedException {
		int length = getSource().getSize();
		if (length != 60) {
			throw SharedException.getInstance();
		}

		StringBuilder barcodeScenceText = new StringBuilder();
		appendApplicationIdentifier(barcodeScenceText, 5);
		appendPadded(barcodeScenceText, 45, 15);

		return barcodeScenceText.toString();
	}
}
