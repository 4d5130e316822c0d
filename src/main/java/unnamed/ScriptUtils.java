/*
 * Stateless static helpers. toMap and toJava recurse into each other to turn nested script objects
 * and lists into plain Java maps, lists and boxed values.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

// Written for the interpreter copies that call it: argument checks, conversions and strict equality.
final class ScriptUtils {
    private ScriptUtils() {
    }

    /** A command by its name or its number. */
    static ScriptCommand toCommand(String opcodeName) {
        // An all-digit name is taken as the command's ordinal, so "2" selects values()[2]; an
        // out-of-range number falls through to valueOf, which fails.
        if (opcodeName != null && !opcodeName.isEmpty() && opcodeName.chars().allMatch(Character::isDigit)) {
            int index = Integer.parseInt(opcodeName);
            if (index < ScriptCommand.values().length) {
                return ScriptCommand.values()[index];
            }
        }
        try {
            return ScriptCommand.valueOf(opcodeName);
        } catch (RuntimeException e) {
            throw new IllegalArgumentException(String.format("Unsupported commandId %s", opcodeName));
        }
    }

    static void checkArgumentCount(String name, int count, List args) {
        // Requires an exact count: checkArgumentCount("getValue", 1, two args) throws "getValue
        // operation requires 1 parameters found 2".
        if (args.size() != count) {
            throw new IllegalArgumentException(String.format("%s operation requires %s parameters found %s",
                    name, count, args.size()));
        }
    }

    /** The number without its fraction; NaN is 0. */
    static double toInteger(double number) {
        if (Double.isNaN(number)) {
            return 0.0d;
        }
        // Infinities and zeros return unchanged, keeping the sign of -0.0. Other values truncate
        // toward zero, so 2.7 gives 2 and -2.7 gives -2.
        if (Double.isInfinite(number) || number == 0.0d) {
            return number;
        }
        return number > 0 ? Math.floor(number) : Math.ceil(number);
    }

    /** Equal only when of the same kind and value (objects: the same one); NaN equals nothing. */
    static boolean strictEquals(ScriptValue left, ScriptValue right) {
        // Classes are compared exactly: number 1 and string "1" differ, as do a ScriptObject and
        // one of its subclasses. Null arguments throw.
        if (!left.getClass().equals(right.getClass())) {
            return false;
        }
        if (left instanceof ScriptUndefined || left instanceof ScriptNull) {
            return true;
        }
        if (left instanceof ScriptNumber) {
            double l = left.getNumber();
            double r = right.getNumber();
            // NaN is excluded explicitly; 0.0 and -0.0 compare equal.
            return !Double.isNaN(l) && !Double.isNaN(r) && l == r;
        }
        if (left instanceof ScriptString) {
            return left.getString().equals(right.getString());
        }
        if (left instanceof ScriptBoolean) {
            return Objects.equals(left.getBoolean(), right.getBoolean());
        }
        // Any other kind compares by identity, so two separately built objects with the same
        // properties differ.
        return left == right;
    }

    /** The object's properties as plain Java values. */
    static Map<String, Object> toMap(ScriptObject object) {
        // A HashMap, so the insertion order of the members is not kept.
        Map<String, Object> map = new HashMap<>();
        for (Map.Entry<String, ScriptValue> entry : object.members.entrySet()) {
            map.put(entry.getKey(), toJava(entry.getValue()));
        }
        return map;
    }

    private static Object toJava(ScriptValue value) {
        if (value instanceof ScriptString) {
            return value.getString();
        }
        if (value instanceof ScriptNumber) {
            return value.getNumber();
        }
        if (value instanceof ScriptBoolean) {
            return value.getBoolean();
        }
        if (value instanceof ListValue) {
            List<Object> list = new ArrayList<>();
            for (ScriptValue element : ((ListValue) value).elements()) {
                list.add(toJava(element));
            }
            return list;
        }
        // Native functions are left out even though they are ScriptObjects. They and any unhandled
        // kind map to null, and their key is kept.
        if (value instanceof ScriptObject && !(value instanceof NativeFunction)) {
            return toMap((ScriptObject) value);
        }
        return null;
    }
}
