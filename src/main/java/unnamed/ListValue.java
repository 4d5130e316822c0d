/*
 * Holds an array as a growable list of script values, reading past its end as undefined and
 * padding with undefined when written past it; text, number and truth follow script array
 * conversion.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

// Written for ValueConverter, which calls it: an array value.
final class ListValue implements ScriptValue {
    private final List<ScriptValue> elements = new ArrayList<>();

    int length() {
        return elements.size();
    }

    ScriptValue get(int index) {
        return index < elements.size() ? elements.get(index) : ScriptValue.UNDEFINED;
    }

    /** Sets the element, filling any gap before it with undefined. */
    void setAt(int index, ScriptValue value) {
        while (elements.size() <= index) {
            // Writing index 3 into a list of one element adds undefined at 1, 2 and 3, then
            // replaces 3.
            elements.add(ScriptValue.UNDEFINED);
        }
        elements.set(index, value);
    }

    List<ScriptValue> elements() {
        return elements;
    }

    @Override
    public String getString() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < elements.size(); i++) {
            ScriptValue value = elements.get(i);
            if (i > 0) {
                sb.append(',');
            }
            // Undefined and null elements add no text but keep their comma, so [1, null, 3] reads
            // "1,,3".
            if (!(value instanceof ScriptUndefined) && !(value instanceof ScriptNull)) {
                sb.append(value.getString());
            }
        }
        return sb.toString();
    }

    @Override
    public Double getNumber() {
        // An empty list gives 0, one element is converted through its text as a string is, so
        // ["5"] gives 5, and two or more elements give NaN.
        return elements.isEmpty() ? 0.0d : elements.size() == 1 ? new ScriptString(getString()).getNumber() : Double.NaN;
    }

    @Override
    public Boolean getBoolean() {
        // Every array is true, even an empty one.
        return Boolean.TRUE;
    }
}
