/*
 * It has a single method, so a lambda can supply the formatting.
 */
package unnamed;

/**
 * Turns an amount into the text shown beside it.
 */
public interface AmountFormatter {
    String formatAmount(double amount);
}
