/*
 * getDecoderName decodes the general-purpose field starting at bit position 5, with no prefix, and
 * returns its text.
 */
package unnamed;

import com.google.zxing.common.BitArray;

// Written for AbstractEncoder.create: the general-purpose field alone, after a 5-bit header.
final class AnyEncoder extends AbstractEncoder {

    AnyEncoder(BitArray bits) {
        super(bits);
    }

    @Override
    public String getDecoderName() {
        return getFieldParser().decodeGeneralPurposeField(5, null).getText();
    }
}
