/*
 * Lets a caller ask the current product screen for its number, already formatted.
 */
package unnamed;

/**
 * A product screen that tells the formatted number of the product it shows.
 */
public interface ProductNumberProvider {
    String getFormattedNumber();
}
