/*
 * Number that keeps its value as text and parses it on each conversion, while equals, hashCode and
 * toString work on the text itself. Each conversion throws NumberFormatException when no parser it
 * uses accepts the text.
 */
package unnamed;

import java.math.BigDecimal;

public final class StringNumber extends Number {
    private final String value;

    public StringNumber(String str) {
        this.value = str;
    }

    @Override
    public double doubleValue() {
        return Double.parseDouble(this.value);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof StringNumber) {
            StringNumber stringNumber = (StringNumber) obj;
            String str = this.value;
            String str2 = stringNumber.value;
            // Equality is textual, so "1.0" and "1" are not equal.
            return str == str2 || str.equals(str2);
        }
        return false;
    }

    @Override
    public float floatValue() {
        return Float.parseFloat(this.value);
    }

    @Override
    public int hashCode() {
        return this.value.hashCode();
    }

    @Override
    public int intValue() {
        // Tries int, then long narrowed by a cast, then BigDecimal: "4294967297" overflows int,
        // parses as a long and casts to 1, and "2.5" fails both integer parsers and BigDecimal
        // truncates it to 2.
        try {
            return Integer.parseInt(this.value);
        } catch (NumberFormatException e) {
            try {
                return (int) Long.parseLong(this.value);
            } catch (NumberFormatException e2) {
                return new BigDecimal(this.value).intValue();
            }
        }
    }

    @Override
    public long longValue() {
        try {
            // Fractional or exponent text falls back to BigDecimal, so "1e3" gives 1000.
            return Long.parseLong(this.value);
        } catch (NumberFormatException e) {
            return new BigDecimal(this.value).longValue();
        }
    }

    @Override
    public String toString() {
        return this.value;
    }
}
