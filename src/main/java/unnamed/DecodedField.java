/*
 * An immutable pair of final fields read through package-private getters; it does no decoding
 * itself.
 */
package unnamed;

// Written for the GS1 field decoders: the text that FieldParser decoded and the bit position where it stopped.
final class DecodedField {
    private final String text;
    private final int position;

    DecodedField(String text, int position) {
        this.text = text;
        this.position = position;
    }

    String getText() {
        return text;
    }

    int getPosition() {
        return position;
    }
}
