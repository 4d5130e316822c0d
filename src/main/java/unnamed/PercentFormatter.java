/*
 * Formats a double with at most one fraction digit and always a point as separator, whatever the
 * locale.
 */
package unnamed;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

/**
 * Percentages with up to one decimal after a point, e.g. "12.5" or "40".
 */
public class PercentFormatter implements AmountFormatter {
    @Override
    public String formatAmount(double amount) {
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator('.');
        // '0.#' keeps one optional fraction digit: 12.46 prints as 12.5, and 40.0 as 40.
        return new DecimalFormat("0.#", symbols).format(amount);
    }
}
