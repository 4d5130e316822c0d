/*
 * Chooses a concrete AbstractEncoder subclass from the leading bits and numeric fields of a
 * BitArray. Every subclass gets that BitArray plus one FieldParser built over it. Callers use
 * create, then call getDecoderName on the result.
 */
package unnamed;

import com.google.zxing.common.BitArray;

public abstract class AbstractEncoder {
    private final FieldParser fieldParser;
    private final BitArray source;

    AbstractEncoder(BitArray eo) {
        this.source = eo;
        this.fieldParser = new FieldParser(eo);
    }

    public static AbstractEncoder create(BitArray eo) {
        // Bit 1 is tested first, so it wins over bit 2. Numeric fields are read only when bit 1 is
        // clear and bit 2 is set.
        if (eo.get(1)) {
            return new PrimaryFlagEncoder(eo);
        } else if (!eo.get(2)) {
            return new AnyEncoder(eo);
        } else {
            int eci;
            eci = FieldParser.extractNumericValue(eo, 1, 4);
            switch (eci) {
                case 4:
                    return new Code3103Writer(eo);
                case 5:
                    return new Code0101Encoder(eo);
                default:
                    // Reached only when the first value is neither 4 nor 5; the third call
                    // likewise runs only when this one matches nothing.
                    eci = FieldParser.extractNumericValue(eo, 1, 5);
                    switch (eci) {
                        case 12:
                            return new Gs1BarcodeBuilder(eo);
                        case 13:
                            return new PostalCodeParser(eo);
                        default:
                            eci = FieldParser.extractNumericValue(eo, 1, 7);
                            switch (eci) {
                                // Codes 56 to 63 pair up: even codes pass "310" and odd codes
                                // "320", and each pair raises the second string by two, so 61
                                // gives "320" and "15".
                                case 56:
                                    return new WeightDateEncoder(eo, "310", "11");
                                case 57:
                                    return new WeightDateEncoder(eo, "320", "11");
                                case 58:
                                    return new WeightDateEncoder(eo, "310", "13");
                                case 59:
                                    return new WeightDateEncoder(eo, "320", "13");
                                case 60:
                                    return new WeightDateEncoder(eo, "310", "15");
                                case 61:
                                    return new WeightDateEncoder(eo, "320", "15");
                                case 62:
                                    return new WeightDateEncoder(eo, "310", "17");
                                case 63:
                                    return new WeightDateEncoder(eo, "320", "17");
                                default:
                                    // Any value unmatched at all three levels ends here.
                                    throw new IllegalStateException("unknown decoder: " + eo);
                            }
                    }
            }
        }
    }


    public abstract String getDecoderName() throws SharedException;

    protected final FieldParser getFieldParser() {
        return this.fieldParser;
    }

    protected final BitArray getSource() {
        return this.source;
    }

}
