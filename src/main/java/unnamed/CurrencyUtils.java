/*
 * Maps a currency code to its display symbol through a fixed chain of string comparisons.
 */
package unnamed;

/**
 * Currency codes as shown to the user.
 */
public class CurrencyUtils {

    /**
     * The sign of a currency: RUR, RUB and 810 (an account number's code) give the ruble sign, EUR,
     * USD and AUD theirs; any other code is returned as it is.
     */
    public static String getSymbol(String currencyCode) {
        // equals is called on the literals, so a null code matches none of them and null comes
        // back.
        if ("RUR".equals(currencyCode) || "RUB".equals(currencyCode) || "810".equals(currencyCode)) {
            return "\u20BD";
        } else if ("EUR".equals(currencyCode)) {
            return "\u20AC";
        } else if ("USD".equals(currencyCode)) {
            return "$";
        } else if ("AUD".equals(currencyCode)) {
            return "AU$";
        }
        return currencyCode;
    }
}
