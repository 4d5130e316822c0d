package unnamed;

final class Code3103Writer extends ReportTextBuilder {
    Code3103Writer(EncodingOptions options) {
        super(options);
    }

    @Override
    protected void appendCode(StringBuilder builder, int i) {
        // The prefix is fixed and ignores the index. transform passes values through unchanged.
        builder.append("(3103)");
    }

    @Override
    protected int transform(int i) {
        return i;
    }
}
