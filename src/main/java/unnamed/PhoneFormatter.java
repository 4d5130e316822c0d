/*
 * Static helper that reformats 11-digit numbers starting with 7 or 8 and returns anything else
 * unchanged.
 */
package unnamed;

/**
 * Shows a phone number as +7 (XXX) XXX-XX-XX; a number that is not 11 digits (one the server has
 * masked already, say) is shown as it is.
 */
public final class PhoneFormatter {
    private PhoneFormatter() {
    }

    public static String format(String phone) {
        if (phone == null || !phone.matches("[78]\\d{10}")) {
            return phone;
        }
        // For 89161234567 this gives area 916, then 123, 45 and 67; the leading 7 or 8 becomes +7.
        return String.format("+7 (%s) %s-%s-%s", phone.substring(1, 4), phone.substring(4, 7), phone.substring(7, 9), phone.substring(9));
    }
}
