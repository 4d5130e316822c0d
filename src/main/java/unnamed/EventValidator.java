/*
 * Runs static checks before another library's event or user property is logged. The origin is
 * checked against a fixed list, and names are checked through isIdentifier for length, first
 * letter, allowed characters and reserved prefixes. Parameter values are checked by type, and long
 * string values are cut down in place.
 */
package unnamed;

import android.os.Bundle;
import com.google.android.gms.measurement.AppMeasurement;
import java.util.Arrays;
import java.util.List;

// Written for AnalyticsWrapper2, which calls it: the checks an event or user property of another Firebase library passes before it is logged.
final class EventValidator {
    /**
     * isValidOrigin passes only these three; any other origin, null included, fails.
     */
    private static final List<String> ORIGINS =
            Arrays.asList(AppMeasurement.CRASH_ORIGIN, AppMeasurement.FCM_ORIGIN, AppMeasurement.FIAM_ORIGIN);
    /**
     * Any name starting with one of these fails, for example firebase_x or ga_session.
     */
    private static final List<String> RESERVED_PREFIXES = Arrays.asList("firebase_", "google_", "ga_");
    private static final int MAX_NAME_LENGTH = 40;
    private static final int MAX_PROPERTY_NAME_LENGTH = 24;
    private static final int MAX_PARAMS = 25;
    private static final int MAX_VALUE_LENGTH = 100;

    private EventValidator() {
    }

    static boolean isValidOrigin(String origin) {
        return ORIGINS.contains(origin);
    }

    /** A user property name: a letter, then letters, digits or underscores, not reserved. */
    static boolean isValidName(String origin, String name) {
        // For example, a 25-character name fails here, since property names allow 24.
        return isIdentifier(name, MAX_PROPERTY_NAME_LENGTH);
    }

    /** An event name and its parameter names, each a valid, unreserved name. */
    static boolean isValidParams(String name, Bundle params) {
        // Event names and keys allow 40 characters each, and more than 25 keys fails before any
        // key is checked.
        if (!isIdentifier(name, MAX_NAME_LENGTH) || params.size() > MAX_PARAMS) {
            return false;
        }
        for (String key : params.keySet()) {
            if (!isIdentifier(key, MAX_NAME_LENGTH)) {
                return false;
            }
        }
        return true;
    }

    /** Only string, number and boolean values are logged. */
    static boolean isParamLengthValid(String origin, String name, Bundle params) {
        for (String key : params.keySet()) {
            Object value = params.get(key);
            // Null values pass, while a nested Bundle or an array fails the whole set.
            if (value != null && !(value instanceof String) && !(value instanceof Number) && !(value instanceof Boolean)) {
                return false;
            }
        }
        return true;
    }

    /** Cuts string values to the longest that is logged. */
    static void truncateParams(String origin, String name, Bundle params) {
        for (String key : params.keySet()) {
            Object value = params.get(key);
            if (value instanceof String && ((String) value).length() > MAX_VALUE_LENGTH) {
                // For example, a 150-character value keeps its first 100 characters under the same
                // key.
                params.putString(key, ((String) value).substring(0, MAX_VALUE_LENGTH));
            }
        }
    }

    private static boolean isIdentifier(String name, int maxLength) {
        // Checked before the loops, so charAt(0) never sees an empty string; for example, 1abc
        // fails on its first character.
        if (name == null || name.isEmpty() || name.length() > maxLength || !Character.isLetter(name.charAt(0))) {
            return false;
        }
        for (String prefix : RESERVED_PREFIXES) {
            if (name.startsWith(prefix)) {
                return false;
            }
        }
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            // Character decides what counts as a letter or digit, so non-ASCII letters pass too.
            if (!Character.isLetterOrDigit(c) && c != '_') {
                return false;
            }
        }
        return true;
    }
}
