/*
 * Report builder variant that always appends the label (3103) and passes each value through
 * unchanged.
 */
package unnamed;

import com.google.zxing.common.BitArray;

final class Code3103Writer extends ReportTextBuilder {
    Code3103Writer(BitArray options) {
        super(options);
    }

    @Override
    protected void appendValue(StringBuilder builder, int i) {
        builder.append("(3103)");
    }

    @Override
    protected int computeValue(int i) {
        return i;
    }
}
