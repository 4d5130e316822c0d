package unnamed;

/**
 * Builds text from a fixed 60-bit payload: a 5-bit leading field, then a 15-bit field starting at
 * bit 45.
 */
abstract class ReportTextBuilder extends EncodedTextBuilder {
	ReportTextBuilder(final EncodingOptions configuration) {
		super(configuration);
	}

	@Override
	public String buildText() throws DecodingException {
		int length = getBits().getSize();
		// Any other size is treated as undecodable.
		if (length != 60) {
			throw DecodingException.getInstance();
		}

		StringBuilder barcodeScenceText = new StringBuilder();
		appendLeadingField(barcodeScenceText, 5);
		appendField(barcodeScenceText, 45, 15);

		return barcodeScenceText.toString();
	}
}
