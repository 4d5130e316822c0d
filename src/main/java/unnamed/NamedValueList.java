/*
 * A script value for a command: as a string it is its name, as a number always NaN and as a
 * boolean always true, whatever its argument values.
 */
package unnamed;

import java.util.List;

// Written for ValueConverter and ScriptContext, which call it: a command, its name and its argument values.
final class NamedValueList implements ScriptValue {
    final String name;
    final List<ScriptValue> values;

    NamedValueList(String name, List<ScriptValue> values) {
        this.name = name;
        this.values = values;
    }

    @Override
    public String getString() {
        return name;
    }

    @Override
    public Double getNumber() {
        return Double.NaN;
    }

    @Override
    public Boolean getBoolean() {
        return Boolean.TRUE;
    }
}
