/*
 * Formats an amount with a wrapped number formatter and appends a currency symbol chosen from the
 * ISO code, falling back to the code itself.
 */
package unnamed;

public class CurrencyFormatter2 implements AmountFormatter {
    protected AmountFormatter numberFormatter;
    protected String currencyCode;

    public CurrencyFormatter2(AmountFormatter numberFormatter, String currencyCode) {
        this.numberFormatter = numberFormatter;
        this.currencyCode = currencyCode;
    }

    @Override
    public String formatAmount(double amount) {
        String currencySymbol;
        // RUR and RUB both give the ruble sign, and a null code throws here. Example: with EUR the
        // result is the inner formatter's text, a space, then the euro sign.
        if (currencyCode.equals("RUR") || currencyCode.equals("RUB")) {
            currencySymbol = "\u20BD";
        } else if (currencyCode.equals("EUR")) {
            currencySymbol = "\u20AC";
        } else if (currencyCode.equals("USD")) {
            currencySymbol = "$";
        } else if (currencyCode.equals("AUD")) {
            currencySymbol = "AU$";
        } else {
            currencySymbol = currencyCode;
        }
        return String.format("%s %s", numberFormatter.formatAmount(amount), currencySymbol);
    }
}
