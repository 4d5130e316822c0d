/*
 * Builds decoded text for one GS1 layout. Fewer than 48 bits fails with the shared exception.
 * Otherwise it writes an application identifier through appendApplicationIdentifier(result, 8),
 * then "(392" plus a 2-bit number read at bit 48, then the general-purpose field decoded from bit
 * 50.
 */
package unnamed;

import com.google.zxing.common.BitArray;

final class Gs1BarcodeBuilder extends Gs1Encoder {

    Gs1BarcodeBuilder(BitArray options) {
        super(options);
    }

    @Override
    public String getDecoderName() {
        try {
            if (getSource().getSize() < 48) {
                throw SharedException.getInstance();
            }

            StringBuilder result = new StringBuilder();
            appendApplicationIdentifier(result, 8);

            int lastAI = getFieldParser().extractNumericValue(48, 2);
            result.append("(392").append(lastAI).append(')');
            result.append(getFieldParser().decodeGeneralPurposeField(50, null).getText());
            return result.toString();
        } catch (Throwable thrown) {
            // Lets any failure, checked or not, reach the caller unchanged.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

 }
