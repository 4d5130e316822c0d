/*
 * Formats amounts with separators set by hand, so the output ignores the device locale's own
 * separators.
 */
package unnamed;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

/**
 * Amounts with two decimals after a comma and spaces between thousands, e.g. "1 250,50".
 */
public class DecimalAmountFormatter implements AmountFormatter {
    @Override
    public String formatAmount(double amount) {
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator(',');
        symbols.setGroupingSeparator(' ');
        // The pattern #,##0.00 keeps at least one integer digit and exactly two decimals: 0.5
        // gives "0,50".
        return new DecimalFormat("#,##0.00", symbols).format(amount);
    }
}
