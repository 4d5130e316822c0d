/*
 * Chooses the weight identifier by the value's size and rebases large values.
 */
package unnamed;

import com.google.zxing.common.BitArray;

// Written for AbstractEncoder.create: a net weight in kg, "(3202)" up to 9999 and "(3203)" above, from 10000 on.
final class Code0101Encoder extends ReportTextBuilder {

    Code0101Encoder(BitArray bits) {
        super(bits);
    }

    @Override
    protected void appendValue(StringBuilder builder, int value) {
        builder.append(value < 10000 ? "(3202)" : "(3203)");
    }

    @Override
    protected int computeValue(int value) {
        // Example: 10250 is written under "(3203)" as 250, while 9999 stays 9999 under "(3202)".
        return value < 10000 ? value : value - 10000;
    }
}
