/*
 * Finds the add-on start guard once, then decodes digits after it, first as five and, if that
 * fails, as two. Each digit adds its L or G choice to a parity bit mask, which must equal the mask
 * that the digits themselves imply. A success yields the digit text, an issue number or suggested
 * price as metadata, and two points spanning the add-on.
 */
package unnamed;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitArray;

import java.util.EnumMap;
import java.util.Map;

// Written for UpcEanReader: reads a 2- or 5-digit UPC/EAN add-on after the end guard, trying 5 digits first.
final class ExtensionReader {
    private static final int[] EXTENSION_START = {1, 1, 2};
    /** The G/L parity of the five digits (G = 1, first digit highest) for each check digit 0 to 9. */
    private static final int[] FIVE_DIGIT_PARITY = {0x18, 0x14, 0x12, 0x11, 0x0C, 0x06, 0x03, 0x0A, 0x09, 0x05};

    private final int[] counters = new int[4];

    Result decodeExtension(int rowNumber, BitArray row, int rowOffset) throws NotFoundException {
        // A missing guard throws before either attempt, and both attempts start from the same
        // range.
        int[] range = UpcEanReader.findGuardPattern(row, rowOffset, false, EXTENSION_START);
        try {
            return decode(rowNumber, row, range, 5);
        } catch (NotFoundException e) {
            return decode(rowNumber, row, range, 2);
        }
    }

    private Result decode(int rowNumber, BitArray row, int[] range, int length) throws NotFoundException {
        StringBuilder digits = new StringBuilder(length);
        int end = row.getSize();
        int offset = range[1];
        int parity = 0;
        // The loop also stops at the row's end, which leaves fewer digits than asked for; the
        // length check below then rejects the read.
        for (int i = 0; i < length && offset < end; i++) {
            // Cleared before each digit because decodeDigit fills it, and its entries are then
            // summed to step past that digit.
            java.util.Arrays.fill(counters, 0);
            int match = UpcEanReader.decodeDigit(row, counters, offset, UpcEanReader.allDigitPatterns);
            digits.append((char) ('0' + match % 10));
            for (int counter : counters) {
                offset += counter;
            }
            // A match of 10 or more counts as a G pattern and sets this digit's bit, first digit
            // highest: with five digits, digit 0 sets bit 4.
            if (match >= 10) {
                parity |= 1 << (length - 1 - i);
            }
            if (i != length - 1) {
                // Skips the "01" separator between digits.
                offset = row.getNextUnset(row.getNextSet(offset));
            }
        }
        if (digits.length() != length) {
            throw NotFoundException.getNotFoundInstance();
        }
        String text = digits.toString();
        int value = Integer.parseInt(text);
        // E.g. "12" gives 12 % 4 = 0, so both digits must be L; for "52495" the weighted sum is
        // 15+18+12+81+15 = 141, so the check is 1 and the parity must equal table entry 1.
        int expected = length == 2 ? value % 4 : FIVE_DIGIT_PARITY[fiveDigitCheck(text)];
        if (parity != expected) {
            throw NotFoundException.getNotFoundInstance();
        }
        Map<ResultMetadataType, Object> metadata = new EnumMap<>(ResultMetadataType.class);
        if (length == 2) {
            metadata.put(ResultMetadataType.ISSUE_NUMBER, value);
        } else {
            String price = suggestedPrice(text);
            if (price != null) {
                metadata.put(ResultMetadataType.SUGGESTED_PRICE, price);
            }
        }
        // The first point is the middle of the start guard, and the second is where the last digit
        // ended.
        Result result = new Result(text, null, new ResultPoint[]{
                new ResultPoint((range[0] + range[1]) / 2.0f, rowNumber),
                new ResultPoint(offset, rowNumber)}, BarcodeFormat.UPC_EAN_EXTENSION);
        result.putAllMetadata(metadata);
        return result;
    }

    /** Digits in odd places weigh 3, in even places 9; the check is the sum mod 10. */
    private static int fiveDigitCheck(String digits) {
        int sum = 0;
        for (int i = 0; i < digits.length(); i++) {
            sum += (digits.charAt(i) - '0') * (i % 2 == 0 ? 3 : 9);
        }
        return sum % 10;
    }

    /** The first digit names the currency (0 pound, 5 dollar, 9 special codes); the other four are the price. */
    private static String suggestedPrice(String digits) {
        String currency;
        switch (digits.charAt(0)) {
            case '0':
                currency = "£";
                break;
            case '5':
                currency = "$";
                break;
            case '9':
                if ("90000".equals(digits)) {
                    return null;
                } else if ("99991".equals(digits)) {
                    return "0.00";
                } else if ("99990".equals(digits)) {
                    return "Used";
                }
                currency = "";
                break;
            default:
                currency = "";
                break;
        }
        // E.g. "51234" gives "$12.34" and "50105" gives "$1.05"; other 9 codes and other first
        // digits give the number with no sign, so "31234" gives "12.34".
        int hundredths = Integer.parseInt(digits.substring(1));
        int cents = hundredths % 100;
        return currency + (hundredths / 100) + '.' + (cents < 10 ? "0" + cents : String.valueOf(cents));
    }
}
