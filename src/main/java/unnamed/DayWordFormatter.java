/*
 * Picks a Russian plural form from the last two digits of a count.
 */
package unnamed;

/**
 * The Russian word for "day" that agrees with a number: 1 день, 2 дня, 5 дней, 11 дней, 21 день.
 */
public class DayWordFormatter {

    public String format(int count) {
        int n = Math.abs(count) % 100;
        // The teens are tested before the last digit, so 112 gives дней even though it ends in 2.
        if (n >= 11 && n <= 14) {
            return "дней";
        }
        switch (n % 10) {
            case 1:
                return "день";
            case 2:
            case 3:
            case 4:
                return "дня";
            default:
                return "дней";
        }
    }
}
