/*
 * getDecoderName requires exactly 84 bits and throws the shared SharedException instance
 * otherwise. It then appends, in this order, the leading identifier, the weight through
 * appendPadded and, unless the date equals NO_DATE, the date.
 */
package unnamed;

import com.google.zxing.common.BitArray;

// Written for AbstractEncoder.create: the "(01)" number, a weight under the given AI prefix and a date under the
// given date AI, from 84 bits.
final class WeightDateEncoder extends DigitPaddedFormatter {
    /** The date value that means "no date". */
    private static final int NO_DATE = 38400;

    private final String firstAiDigits;
    private final String dateCode;

    WeightDateEncoder(BitArray bits, String firstAiDigits, String dateCode) {
        super(bits);
        this.firstAiDigits = firstAiDigits;
        this.dateCode = dateCode;
    }

    @Override
    public String getDecoderName() throws SharedException {
        if (getSource().getSize() != 84) {
            throw SharedException.getInstance();
        }
        StringBuilder result = new StringBuilder();
        appendApplicationIdentifier(result, 8);
        appendPadded(result, 48, 20);
        int date = getFieldParser().extractNumericValue(68, 16);
        if (date != NO_DATE) {
            result.append('(').append(dateCode).append(')');
            // The date splits by 32 for the day and by 12 for the month: 1000 gives day 1000 % 32
            // = 8, leaving 31, so month is 31 % 12 + 1 = 8 and year is 31 / 12 = 2, written as
            // 020808 after the date AI.
            int day = date % 32;
            date /= 32;
            int month = date % 12 + 1;
            int year = date / 12;
            appendTwoDigits(result, year);
            appendTwoDigits(result, month);
            appendTwoDigits(result, day);
        }
        return result.toString();
    }

    private static void appendTwoDigits(StringBuilder result, int value) {
        // Pads single digits, so 7 becomes 07 while 12 is written unchanged.
        if (value / 10 == 0) {
            result.append('0');
        }
        result.append(value);
    }

    /** The sixth digit of the AI is the weight's hundred-thousands digit. */
    @Override
    protected void appendValue(StringBuilder builder, int value) {
        // For 123456 this writes the AI digits followed by 1 inside the parentheses, while
        // computeValue below keeps 23456.
        builder.append('(').append(firstAiDigits).append(value / 100000).append(')');
    }

    @Override
    protected int computeValue(int value) {
        return value % 100000;
    }
}
