/*
 * Builds a zxing decode-hint map from an Intent's extras, where each extra key is a DecodeHintType
 * name. It returns null when the intent has no extras or empty extras; otherwise it checks every
 * hint type except three that are skipped. A flag hint becomes TRUE when its key is present, and
 * any other hint is kept only if the extra's value is an instance of the hint's value type. The
 * map may come back empty when nothing matched.
 */
package unnamed;

import com.google.zxing.DecodeHintType;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.util.EnumMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Reads the decode hints which can be embedded into an Intent's extras.
 */
public final class IntentHints {

    private static final String TAG = "ko";

    // This pattern splits strings on the comma character.
    private static final Pattern COMMA_PATTERN = Pattern.compile(",");

    public static Map<DecodeHintType, Object> parseHints(Intent intent) {
        Bundle intentBundle = intent.getExtras();
        // Callers get null for missing extras but an empty map when extras exist and no key
        // matches.
        if (intentBundle == null || intentBundle.isEmpty()) {
            return null;
        }

        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        for (DecodeHintType hintType : DecodeHintType.values()) {
            if (hintType == DecodeHintType.CHARACTER_SET ||
                    hintType == DecodeHintType.NEED_RESULT_POINT_CALLBACK ||
                    hintType == DecodeHintType.POSSIBLE_FORMATS) {
                // These hint types are never read from the extras.
                continue;
            }

            String key = hintType.name();
            // The extra key must equal the enum constant's name exactly.
            if (!intentBundle.containsKey(key)) {
                continue;
            }

            Object hintData;
            // For flag hints only presence counts: an extra holding false still turns the flag on.
            if (hintType.getValueType().equals(Void.class)) {
                // Void hints are just flags
                hintData = Boolean.TRUE;
            } else {
                Object hintValue = intentBundle.get(key);
                // A value of the wrong type, such as a String where an Integer is expected, is
                // logged and skipped rather than failing the whole parse.
                if (hintType.getValueType().isInstance(hintValue)) {
                    hintData = hintValue;
                } else {
                    Log.w(TAG, "Ignoring hint " + hintType + " because it is not assignable from " +
                            hintValue);
                    continue;
                }
            }

            hints.put(hintType, hintData);
        }

        Log.i(TAG, "Hints from the Intent: " + hints);
        return hints;
    }
}
