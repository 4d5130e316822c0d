/*
 * Builds an encoded text string from a bit source of at least 48 bits and fails on anything
 * shorter. It appends an application identifier, then "(393" with a value read at position 48 and
 * a closing parenthesis. Next comes a value read at position 50, padded to three digits, then the
 * general-purpose field decoded from position 60. Any exception thrown along the way is rethrown
 * unwrapped.
 */
package unnamed;

import com.google.zxing.common.BitArray;

final class PostalCodeParser extends Gs1Encoder {

    PostalCodeParser(BitArray encodingOptions) {
        super(encodingOptions);
    }

    @Override
    public String getDecoderName() {
        try {
            if (getSource().getSize() < 48) {
                throw SharedException.getInstance();
            }

            StringBuilder encodedAI = new StringBuilder();
            appendApplicationIdentifier(encodedAI, 8);
            int firstThreeDigits = getFieldParser().extractNumericValue(48, 2);
            encodedAI.append("(393").append(firstThreeDigits).append(')');

            int lastDigit = getFieldParser().extractNumericValue(50, 10);
            // This pads to three digits. For example, 7 gets two zeros and becomes 007, 42 gets
            // one and becomes 042, and 123 gets none.
            if (lastDigit / 100 == 0) {
                encodedAI.append('0');
            }
            if (lastDigit / 10 == 0) {
                encodedAI.append('0');
            }
            encodedAI.append(lastDigit);

            DecodedField generalInformation = getFieldParser().decodeGeneralPurposeField(60, null);
            encodedAI.append(generalInformation.getText());

            return encodedAI.toString();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions from a method that does not declare them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to a type parameter is unchecked, so the original throwable leaves unchanged
        // even when it is a checked exception.
        throw (T) thrown;
    }
}
