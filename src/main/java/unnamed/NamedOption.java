/*
 * A BaseOption that carries a label and an optional int value; hasValue tells which constructor
 * built it, since the label-only constructor stores 0 and 0 can also be a real value.
 */
package unnamed;

final class NamedOption extends BaseOption {

    private final boolean hasValue;
    private final String label;
    private final int value;

    NamedOption(int option, String label, int value) {
        super(option);
        this.hasValue = true;
        this.value = value;
        this.label = label;
    }

    NamedOption(int option, String label) {
        super(option);
        this.hasValue = false;
        this.value = 0;
        this.label = label;
    }

    String getLabel() {
        return this.label;
    }

    int getValue() {
        return this.value;
    }

    boolean hasValue() {
        return this.hasValue;
    }
}
