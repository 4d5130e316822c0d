package unnamed;

/**
 * The screens' date formatter: dates as dd.MM.yyyy, see DateFormatter.
 */
public class DateFormatter2 extends DateFormatter {
}
