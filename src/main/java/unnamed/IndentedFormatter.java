/*
 * Encoder whose output is the options' own indented text, built with an indent argument of 5.
 */
package unnamed;

final class IndentedFormatter extends AbstractEncoder {
    IndentedFormatter(EncodingOptions options) {
        super(options);
    }

    @Override
    public String encode() {
        return getOptions().appendIndented(new StringBuilder(), 5);
    }
}
