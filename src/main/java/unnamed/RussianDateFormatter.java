/*
 * Formats a date as day, full month name in the default locale, year, and a literal "г.".
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;

public class RussianDateFormatter extends DateFormatter {
    @Override
    public String formatDate(Date date) {
        return new SimpleDateFormat("dd MMMM yyyy 'г.'").format(date);
    }
}
