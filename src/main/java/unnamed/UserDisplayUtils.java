/*
 * Helpers for showing phone numbers and the current user's picture. Phones are treated as digit
 * strings. The picture URI is kept in preferences under a fixed prefix joined with the login, and
 * a default icon is used when none is stored.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.ImageView;

import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.MyApplication;

public class UserDisplayUtils {

    public static String formatPhone(String phoneNumber) {
        String formatted = null;
        if (phoneNumber != null) {
            // Splits the digits as 1-3-3-2-rest: 12345678901 becomes +1 (234) 567-89-01. A string
            // with no run of 10 or more digits comes back unchanged.
            formatted = phoneNumber.replaceFirst("(\\d{1})(\\d{3})(\\d{3})(\\d{2})(\\d+)", "+$1 ($2) $3-$4-$5");
        }
        return formatted;
    }

    public static String maskPhone(String phoneNumber) {
        String maskedPhone = "";

        if (!TextUtils.isEmpty(phoneNumber)) {
            // Null or empty input gives an empty string, and 10 characters or fewer come back
            // unmasked. Longer input keeps the first four characters and everything from index 9:
            // 12345678901 becomes +1 (234) *** ** 01.
            if (phoneNumber.length() <= 10) {
                return phoneNumber;
            }

            maskedPhone = String.format(
                    "+%s (%s) *** ** %s"
                    , phoneNumber.substring(0, 1)
                    , phoneNumber.substring(1, 4)
                    , phoneNumber.substring(9));
        }

        return maskedPhone;
    }

    public static void loadUserPicture(ImageView imageView) {
        SettingsStore2 prefs = MyApplication.getInstance().getPreferences();
        // The key includes the login, so each login has its own stored picture.
        String userPicUri = prefs.getString("PrefsUserPic" + prefs.getLogin());

        if (userPicUri != null && userPicUri.length() > 0) {
            Uri uri = Uri.parse(userPicUri);
            try {
                // Any failure loading the bitmap leaves the image view as it was.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(MyApplication.getInstance().getContentResolver(), uri);
                imageView.setImageBitmap(bitmap);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            } catch (Exception e) {
            }
        } else {
            imageView.setImageResource(R.drawable.ic_user);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
    }
}
