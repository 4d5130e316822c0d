/*
 * Wraps text that toString shows in angle brackets, for example <abc>.
 */
package unnamed;

public final class Label {
    public final String text;

    public Label(String text) {
        this.text = text;
    }

    public String toString() {
        return '<' + this.text + '>';
    }
}
