/*
 * Wraps one JSON scalar. setValue limits it to a Number, String or Boolean, and stores a Character
 * as a one-character String. Each getAsX accessor converts on demand: numbers go through the
 * Number methods, and other values are rendered by getAsString and then parsed, so a String "42"
 * yields 42 from getAsInt. equals and hashCode compare integral numbers by their long value and
 * other numbers by their double value.
 */
package unnamed;

import com.google.gson.internal.$Gson$Preconditions;
import java.math.BigInteger;

public final class JsonPrimitive extends JsonElement {
    private static final Class<?>[] SCALAR_TYPES = { int.class, long.class, short.class,
            float.class, double.class, byte.class, boolean.class, char.class, Integer.class,
            Long.class, Short.class, Float.class, Double.class, Byte.class, Boolean.class,
            Character.class };
    /**
     * Holds a Number, String or Boolean after setValue; a Character is never kept as such.
     */
    private Object value;

    public JsonPrimitive(Boolean b) {
        setValue(b);
    }

    @Override
    public float getAsFloat() {
        return isNumber() ? getNumber().floatValue() : Float.parseFloat(getAsString());
    }

    @Override
    public String getAsString() {
        if (isNumber()) {
            return getNumber().toString();
        } else if (isBoolean()) {
            return getAsBooleanObject().toString();
        } else {
            // Only a String can reach here, since setValue admits nothing else besides numbers and
            // booleans.
            return (String) value;
        }
    }

    public JsonPrimitive(Number number) {
        setValue(number);
    }

    JsonPrimitive(Object primitive) {
        setValue(primitive);
    }

    @Override
    public int getAsInt() {
        return isNumber() ? getNumber().intValue() : Integer.parseInt(getAsString());
    }

    public JsonPrimitive(String string) {
        setValue(string);
    }

    Boolean getAsBooleanObject() {
        return (Boolean) value;
    }

    @Override
    public boolean getAsBoolean() {
        if (isBoolean()) {
            return getAsBooleanObject().booleanValue();
        } else {
            // Boolean.parseBoolean ignores case and returns false for any string other than
            // "true", so "yes" or "1" read as false.
            return Boolean.parseBoolean(getAsString());
        }
    }

    public Number getNumber() {
        // A String value is returned wrapped in a StringNumber rather than parsed here.
        return value instanceof String ? new StringNumber((String)value) : (Number)value;
    }

    public boolean isBoolean() {
        return value instanceof Boolean;
    }

    public boolean isNumber() {
        return value instanceof Number;
    }

    public boolean isString() {
        return value instanceof String;
    }

    void setValue(Object value) {
        if (value instanceof Character) {
            char c = (Character) value;
            this.value = String.valueOf(c);
        } else {
            // An argument that is not a Number, a String or a listed scalar fails checkArgument
            // with an IllegalArgumentException.
            $Gson$Preconditions.checkArgument(value instanceof Number || isSupportedValue(value));
            this.value = value;
        }

    }

    /**
     * Strings pass directly; any other object passes if some listed scalar class is assignable
     * from its class.
     */
    private static boolean isSupportedValue(Object object) {
        if (object instanceof String) {
            return true;
        } else {
            Class<?> primitiveType = object.getClass();
            Class<?>[] scalarTypes = SCALAR_TYPES;
            int length = scalarTypes.length;

            for (int i = 0; i < length; i++) {
                Class<?> standardPrimitive = scalarTypes[i];

                if (standardPrimitive.isAssignableFrom(primitiveType)) {
                    return true;
                }
            }
            return false;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj != null && this.getClass() == obj.getClass()) {
            JsonPrimitive other = (JsonPrimitive) obj;
            if (this.value == null) {
                return other.value != null ? false : true;
            } else if (isIntegral(this) && isIntegral(other)) {
                // Integral types compare by long value, so Integer 1 equals Long 1L.
                return getNumber().longValue() != other.getNumber().longValue() ? false : true;
            } else if (this.value instanceof Number && other.value instanceof Number) {
                double thisDouble = this.getNumber().doubleValue();
                double otherDouble = other.getNumber().doubleValue();
                // Mixed or floating numbers compare as doubles, so Double 1.0 equals Integer 1;
                // two NaN values count as equal even though NaN != NaN.
                return thisDouble != otherDouble && (!Double.isNaN(thisDouble) || !Double.isNaN(otherDouble)) ? false : true;
            } else {
                return this.value.equals(other.value);
            }
        } else {
            return false;
        }
    }

    private static boolean isIntegral(JsonPrimitive primitive) {
        if (!(primitive.value instanceof Number)) {
            return false;
        } else {
            Number number = (Number) primitive.value;
            return number instanceof BigInteger || number instanceof Long
                    || number instanceof Integer || number instanceof Short
                    || number instanceof Byte;
        }
    }

    @Override
    public int hashCode() {
        if (this.value == null) {
            return 31;
        } else {
            long value;

            if (isIntegral(this)) {
                value = this.getNumber().longValue();
                // Precedence makes this value ^ (value >>> 32), which folds the high and low
                // halves of the long; for 5 the result is 5.
                return (int) (value ^ value >>> 32);
            } else if (!(this.value instanceof Number)) {
                return this.value.hashCode();
            } else {
                // Other numbers hash the bit pattern of their double in the same way.
                value = Double.doubleToLongBits(getNumber().doubleValue());
                return (int) (value ^ value >>> 32);
            }
        }
    }

    public double getAsDouble() {
        return isNumber() ? getNumber().doubleValue() : Double.parseDouble(getAsString());
    }

    public long getAsLong() {
        return isNumber() ? getNumber().longValue() : Long.parseLong(getAsString());
    }
}
