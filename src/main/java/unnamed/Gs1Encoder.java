package unnamed;

import com.google.zxing.common.BitArray;

/**
 * Base class for building the GS1 "(01)" element string.
 */
abstract class Gs1Encoder extends AbstractEncoder {

    Gs1Encoder(BitArray options) {
        super(options);
    }

    /**
     * Computes and appends a single mod-10-checkdigit of the 13 chars at and after {@code offset}.
     * Note: Assumes that all chars in this range are valid digits.
     *
     * @param builder The target.
     * @param offset  The offset of the first digit.
     */
    private static void appendCheckDigit(StringBuilder builder, int offset) {
        int sum = 0;
        for (int i = 0; i < 13; i++) {
            int digit = builder.charAt(i + offset) - '0';
            if ((i & 0x01) == 0) {// weight 3 on even indices
                digit *= 3;
            }
            sum += digit;
        }

        // A sum that is already a multiple of 10 would give 10 here; the next lines map it to 0.
        sum = 10 - sum % 10;
        if (sum == 10) {
            sum = 0;
        }
        builder.append(sum);
    }

    /**
     * Appends "(01)", the digit 9 and the four digit groups with their check digit.
     *
     * @param builder The target.
     * @param offset  The bit offset of the first group.
     */
    final void appendApplicationIdentifier(StringBuilder builder, int offset) {
        builder.append("(01)");
        // The check digit covers the leading 9 and the twelve group digits, but not "(01)".
        int initialLength = builder.length();
        builder.append('9');
        appendFourDigitGroups(builder, offset, initialLength);
    }

    /**
     * Appends four zero-padded groups of 3 digits, each read as a 10-bit value, and a check digit.
     *
     * @param builder       The target.
     * @param offset        The bit offset of the first group.
     * @param initialLength The position in {@code builder} where the check digit computation starts.
     */
    final void appendFourDigitGroups(StringBuilder builder, int offset, int initialLength) {
        // Each 10-bit value is left-padded to three digits; for example 7 becomes "007". A value
        // over 999 would print four digits and shift the check digit range.
        for (int i = 0; i < 4; i++) {
            int group = getFieldParser().extractNumericValue(offset + (i * 10), 10);
            if (group / 100 == 0) {
                builder.append('0');
            }
            if (group / 10 == 0) {
                builder.append('0');
            }
            builder.append(group);
        }
        appendCheckDigit(builder, initialLength);
    }
}
