/*
 * Implementations decide the precision and symbols; nothing here fixes the text's form.
 */
package unnamed;

/**
 * Turns a rate into the text shown in a rates row.
 */
public interface RateFormatter {
    String format(double value);
}
