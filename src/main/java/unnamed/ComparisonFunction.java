/*
 * Implements the script comparison operators. evaluate checks for exactly two operands, evaluates
 * both through the script context, then dispatches on the command's enum ordinal to loose
 * equality, strict equality or an ordering helper. looseEquals coerces mixed types step by step
 * and recurses until both sides share a class. lessThan and lessThanOrEqual turn objects into
 * strings, then compare strings lexically and everything else numerically. Results come back as
 * the shared TRUE and FALSE values.
 */
package unnamed;

import java.util.List;

public final class ComparisonFunction extends CommandHandler {

    /**
     * Registers the eight commands this handler accepts; any other command reaching evaluate falls
     * to unsupportedCommand.
     */
    public ComparisonFunction() {
        supportedCommands.add(ScriptCommand.EQUALS);
        supportedCommands.add(ScriptCommand.GREATER_THAN);
        supportedCommands.add(ScriptCommand.GREATER_THAN_EQUALS);
        supportedCommands.add(ScriptCommand.IDENTITY_EQUALS);
        supportedCommands.add(ScriptCommand.IDENTITY_NOT_EQUALS);
        supportedCommands.add(ScriptCommand.LESS_THAN);
        supportedCommands.add(ScriptCommand.LESS_THAN_EQUALS);
        supportedCommands.add(ScriptCommand.NOT_EQUALS);
    }

    /**
     * Same-class values compare by content, except that NaN equals nothing and unlisted types
     * compare by reference. Mixed types follow a chain: undefined and null equal each other, a
     * string beside a number becomes a number, a boolean becomes a number, and an object beside a
     * string or number becomes a string, with each conversion recursing. Any other pair, such as
     * an object against undefined, is false.
     */
    private static boolean looseEquals(ScriptValue left, ScriptValue right) {
        if (left.getClass().equals(right.getClass())) {
            if (left instanceof ScriptUndefined || left instanceof ScriptNull) {
                return true;
            }
            if (left instanceof ScriptNumber) {
                return !Double.isNaN(left.getNumber().doubleValue()) &&
                        !Double.isNaN(right.getNumber().doubleValue()) &&
                        left.getNumber().doubleValue() == right.getNumber().doubleValue();
            }
            if (left instanceof ScriptString) {
                return left.getString().equals(right.getString());
            }
            if (left instanceof ScriptBoolean) {
                return left.getBoolean().equals(right.getBoolean());
            }
            // Reached for same-class values of other types, such as two objects, so equality here
            // means the same instance.
            return left == right;
        }

        if ((left instanceof ScriptUndefined || left instanceof ScriptNull) &&
                (right instanceof ScriptUndefined || right instanceof ScriptNull)) {
            return true;
        }

        boolean isNumber = left instanceof ScriptNumber;
        if (isNumber && right instanceof ScriptString) {
            return looseEquals(left, new ScriptNumber(right.getNumber()));
        }

        boolean isString = left instanceof ScriptString;
        if (isString && right instanceof ScriptNumber) {
            return looseEquals(new ScriptNumber(left.getNumber()), right);
        }

        if (left instanceof ScriptBoolean) {
            return looseEquals(new ScriptNumber(left.getNumber()), right);
        }

        if (right instanceof ScriptBoolean) {
            return looseEquals(left, new ScriptNumber(right.getNumber()));
        }

        if ((isString || isNumber) && right instanceof ScriptObject) {
            ScriptString converted = new ScriptString(right.getString());
            return looseEquals(left, converted);
        }

        if (left instanceof ScriptObject && (right instanceof ScriptString || right instanceof ScriptNumber)) {
            return looseEquals(new ScriptString(left.getString()), right);
        }

        return false;
    }

    private static boolean lessThan(ScriptValue left, ScriptValue right) {
        if (left instanceof ScriptObject) {
            left = new ScriptString(left.getString());
        }
        if (right instanceof ScriptObject) {
            right = new ScriptString(right.getString());
        }

        // Two strings compare by String.compareTo, that is by UTF-16 code units; any other mix is
        // compared as numbers.
        if (left instanceof ScriptString && right instanceof ScriptString) {
            return left.getString().compareTo(right.getString()) < 0;
        }

        // Example: lessThan(-0.0, 0.0) passes the NaN checks and Double.compare(-0.0, 0.0) is -1,
        // yet the zero guard returns false; a NaN on either side also returns false.
        double left2 = left.getNumber();
        double right2 = right.getNumber();

        // Two zeros (of either sign) are never less than each other.
        return !Double.isNaN(left2) && !Double.isNaN(right2) &&
                !(left2 == 0.0 && right2 == 0.0) &&
                Double.compare(left2, right2) < 0;
    }

    /**
     * Computed as not (right < left) after the same object-to-string step, but only when both
     * sides are strings or neither number is NaN, so a NaN operand yields false rather than true.
     */
    private static boolean lessThanOrEqual(ScriptValue left, ScriptValue right) {
        if (left instanceof ScriptObject) {
            left = new ScriptString(left.getString());
        }
        if (right instanceof ScriptObject) {
            right = new ScriptString(right.getString());
        }

        if (left instanceof ScriptString && right instanceof ScriptString) {
            return !lessThan(right, left);
        } else if (!Double.isNaN(left.getNumber()) && !Double.isNaN(right.getNumber())) {
            return !lessThan(right, left);
        } else {
            return false;
        }
    }

    @Override
    public final ScriptValue evaluate(String opcodeName, ScriptContext scriptContext, List values) {
        ScriptUtils.checkArgumentCount(ScriptUtils.toCommand(opcodeName).name(), 2, values);
        ScriptValue left = scriptContext.evaluate((ScriptValue) values.get(0));
        ScriptValue right = scriptContext.evaluate((ScriptValue) values.get(1));
        boolean result;
        // Cases are enum ordinals; the two that pass (right, left) to a helper test the mirrored
        // relation, left greater than, or greater than or equal to, right.
        switch (ScriptUtils.toCommand(opcodeName).ordinal()) {
            case 23:
                result = looseEquals(left, right);
                break;
            case 37:
                result = lessThan(right, left);
                break;
            case 38:
                result = lessThanOrEqual(right, left);
                break;
            case 39:
                result = ScriptUtils.strictEquals(left, right);
                break;
            case 40:
                result = !ScriptUtils.strictEquals(left, right);
                break;
            case 42:
                result = lessThan(left, right);
                break;
            case 43:
                result = lessThanOrEqual(left, right);
                break;
            case 48:
                result = !looseEquals(left, right);
                break;
            default:
                return super.unsupportedCommand(opcodeName);
        }
        if (result) {
            return ScriptValue.TRUE;
        } else {
            return ScriptValue.FALSE;
        }
    }

}
