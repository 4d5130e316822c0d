/*
 * Reads through one BitArray held for the parser's whole life, turning runs of bits into numbers
 * and text. The general-purpose decoder walks forward from a start position and picks each token's
 * width by the current mode. It returns the text together with the position where it stopped, so a
 * caller can tell how much was consumed. It stops early, without consuming, at any pattern that
 * matches no token, and each branch first checks how many bits remain before reading.
 */
package unnamed;

import com.google.zxing.common.BitArray;

// Written for the GS1 field decoders (AbstractEncoder and its subclasses): reads numbers and the general-purpose
// data field of a GS1 DataBar Expanded bit stream (numeric, alphanumeric and ISO/IEC 646 modes).
final class FieldParser {
    /** The group separator that stands for FNC1 in the decoded text. */
    private static final char FNC1 = '\u001d';
    /**
     * Indexed by an eight-bit value minus 232, so 232 gives '!' and 252 gives the space.
     */
    private static final String ISO_PUNCTUATION = "!\"%&'()*+,-./:;<=>?_ ";
    /**
     * Indexed by a six-bit value minus 58, so 58 gives '*' and 62 gives '/'.
     */
    private static final String ALPHA_PUNCTUATION = "*,-./";

    private enum Mode { NUMERIC, ALPHA, ISO }

    private final BitArray bits;

    FieldParser(BitArray bits) {
        this.bits = bits;
    }

    /** The {@code count} bits from {@code pos} read as an unsigned big-endian number. */
    static int extractNumericValue(BitArray bits, int pos, int count) {
        // E.g. bits 0101 with count 4 give 5; a count above 31 would overflow the int.
        int value = 0;
        for (int i = 0; i < count; i++) {
            value <<= 1;
            if (bits.get(pos + i)) {
                value |= 1;
            }
        }
        return value;
    }

    int extractNumericValue(int pos, int count) {
        return extractNumericValue(bits, pos, count);
    }

    /**
     * Decodes the general-purpose field from {@code pos} to the end of the bits, after {@code remaining} (may be
     * null). Starts in numeric mode; latches switch between the three modes.
     */
    DecodedField decodeGeneralPurposeField(int pos, String remaining) {
        StringBuilder text = new StringBuilder();
        if (remaining != null) {
            text.append(remaining);
        }
        int size = bits.getSize();
        Mode mode = Mode.NUMERIC;
        while (pos < size) {
            int left = size - pos;
            if (mode == Mode.NUMERIC) {
                // Fewer than four bits can hold neither a latch nor a digit, so they are left
                // unread.
                if (left < 4) {
                    break;
                }
                if (extractNumericValue(pos, 4) == 0) {
                    // "0000" latches to alphanumeric.
                    mode = Mode.ALPHA;
                    pos += 4;
                } else if (left < 7) {
                    // A last digit alone in four bits, value 1 to 10 for 0 to 9.
                    int value = extractNumericValue(pos, 4);
                    // E.g. 0101 gives "4"; values 11 to 15 add nothing, and either way the
                    // remaining bits count as used.
                    if (value <= 10) {
                        text.append(value - 1);
                    }
                    pos = size;
                } else {
                    // The first four bits are not all zero here, so the seven-bit value is at
                    // least 8 and value runs from 0 to 119. E.g. 0010100 is 20 and gives value 12,
                    // which yields "1" and "1"; 119 gives FNC1 then "9".
                    int value = extractNumericValue(pos, 7) - 8;
                    appendNumeric(text, value / 11);
                    appendNumeric(text, value % 11);
                    pos += 7;
                }
            } else {
                // With fewer than three bits left the mode also returns to numeric and pos moves
                // past the end; the final Math.min pulls it back to size.
                if (left < 3 || extractNumericValue(pos, 3) == 0) {
                    // "000" latches back to numeric.
                    mode = Mode.NUMERIC;
                    pos += 3;
                    continue;
                }
                if (left < 5) {
                    break;
                }
                int five = extractNumericValue(pos, 5);
                if (five == 4) {
                    // "00100" latches to the other of alphanumeric and ISO/IEC 646.
                    mode = mode == Mode.ALPHA ? Mode.ISO : Mode.ALPHA;
                    pos += 5;
                } else if (five >= 5 && five <= 15) {
                    if (five == 15) {
                        text.append(FNC1);
                        mode = Mode.NUMERIC;
                    } else {
                        text.append((char) ('0' + five - 5));
                    }
                    pos += 5;
                } else if (mode == Mode.ALPHA) {
                    if (left < 6) {
                        break;
                    }
                    int six = extractNumericValue(pos, 6);
                    // 32 to 57 give 'A' to 'Z' by adding 33; any six-bit value that is neither a
                    // letter nor punctuation stops decoding, with pos left on that token.
                    if (six >= 32 && six <= 57) {
                        text.append((char) (six + 33));
                    } else if (six >= 58 && six <= 62) {
                        text.append(ALPHA_PUNCTUATION.charAt(six - 58));
                    } else {
                        break;
                    }
                    pos += 6;
                } else {
                    int seven = left < 7 ? -1 : extractNumericValue(pos, 7);
                    // Uppercase runs from 64 ('A') to 89 ('Z') and lowercase from 90 ('a') to 115
                    // ('z'); with fewer than seven bits left, the value -1 falls through to the
                    // eight-bit check.
                    if (seven >= 64 && seven <= 89) {
                        text.append((char) (seven + 1));
                        pos += 7;
                    } else if (seven >= 90 && seven <= 115) {
                        text.append((char) (seven + 7));
                        pos += 7;
                    } else {
                        // As with -1, any value outside 232 to 252 ends decoding without consuming
                        // the token.
                        int eight = left < 8 ? -1 : extractNumericValue(pos, 8);
                        if (eight < 232 || eight > 252) {
                            break;
                        }
                        text.append(ISO_PUNCTUATION.charAt(eight - 232));
                        pos += 8;
                    }
                }
            }
        }
        // Only the short latch back to numeric can push pos past size, so the stop position is
        // capped here.
        return new DecodedField(text.toString(), Math.min(pos, size));
    }

    /** A digit 0 to 9, or 10 for FNC1. */
    private static void appendNumeric(StringBuilder text, int digit) {
        // The value 10 can come from either half of a seven-bit pair, e.g. value 10 gives "0" then
        // FNC1.
        if (digit == 10) {
            text.append(FNC1);
        } else {
            text.append((char) ('0' + digit));
        }
    }
}
