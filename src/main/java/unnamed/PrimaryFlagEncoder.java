/*
 * Decodes a GS1 field into text: writes (01), then the first digit read from bits 4 to 7, then the
 * groups appendFourDigitGroups takes from bit 8, and finally the general-purpose field decoded
 * from bit 48 with everything so far as its prefix.
 */
package unnamed;

import com.google.zxing.common.BitArray;

// Written for AbstractEncoder.create: the "(01)" number with its first digit in the header, then the general-purpose
// field.
final class PrimaryFlagEncoder extends Gs1Encoder {

    PrimaryFlagEncoder(BitArray bits) {
        super(bits);
    }

    @Override
    public String getDecoderName() {
        StringBuilder result = new StringBuilder();
        result.append("(01)");
        // The length just after the (01) prefix, handed on to appendFourDigitGroups.
        int initialLength = result.length();
        // The 4-bit value after the 4-bit header is the first digit.
        result.append(getFieldParser().extractNumericValue(4, 4));
        appendFourDigitGroups(result, 8, initialLength);
        // Bit 48 is where the general-purpose field starts; the text built so far is passed in as
        // its prefix.
        return getFieldParser().decodeGeneralPurposeField(48, result.toString()).getText();
    }
}
