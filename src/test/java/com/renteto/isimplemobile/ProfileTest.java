/*
 * Checks the profile screen, reached both from the drawer and from the finance screen's menu. It
 * shows the client's data and sets a photo taken with the camera. Tapping the picture first asks
 * for the camera permission. The tests feed the answer back to the activity: granted, a capture
 * intent is started with an output URI, and the test puts PNG bytes behind that URI and returns
 * OK; refused, no capture intent is started and nothing is stored. camera scans the started
 * intents for the capture one.
 */
package com.renteto.isimplemobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.renteto.ibank.lexus.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** My data and my photo, from the drawer and from the finance screen's menu. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends AppTestBase {

    @Test
    public void profileShowsMyDataAndTakesMyPhotoWithTheCamera() {
        RootActivity activity = loggedIn();
        // Waits until the client's e-mail has reached the preferences, which shows the profile
        // data has loaded before the screen is opened.
        waitFor(() -> app.getPreferences().getString("PrefsUserEmail"));
        activity.findViewById(R.id.menu_item_profile).performClick();
        waitFor(() -> shows(activity, "Иванов Пётр Сергеевич"));
        assertTrue(visibleTexts(activity).toString(), shows(activity, "+7 (916) 123-45-67")
                && shows(activity, "p.ivanov@example.ru") && shows(activity, "г. Москва, ул. Садовая, д. 12, кв. 34"));

        ImageView picture = activity.findViewById(R.id.profile_picture);
        // The drawable shown before the photo is kept, so the wait below can tell when it has been
        // replaced.
        Drawable placeholder = picture.getDrawable();
        picture.performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        // The grant is recorded on the shadow and then passed to the activity's callback, as the
        // system would do after the user's answer.
        shadowOf(activity).grantPermissions(Manifest.permission.CAMERA);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});

        // The camera app writes its photo where the intent says and answers OK.
        ShadowActivity.IntentForResult camera = camera(activity);
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // A small red PNG is registered as the content behind the output URI, so loading the
        // result reads real image bytes.
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(app.getContentResolver()).registerInputStream(output, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());

        // The picture must change to a BitmapDrawable decoded from those bytes, not merely to
        // another drawable.
        waitFor(() -> picture.getDrawable() != placeholder && picture.getDrawable() instanceof BitmapDrawable);
        // The photo's URI is stored under a key made of the fixed prefix and the login.
        assertEquals(output.toString(), app.getPreferences().getString("PrefsUserPicivanov"));
    }

    @Test
    public void financeMenuOpensTheProfileAndARefusedCameraOpensNothing() {
        RootActivity activity = loggedIn();
        // The finance screen's settings menu item opens the same profile screen.
        shadowOf(activity).clickMenuItem(R.id.settings);
        waitFor(() -> activity.findViewById(R.id.profile_picture));
        activity.findViewById(R.id.profile_picture).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        // A refused permission starts no capture intent and stores no photo key.
        assertNull(camera(activity));
        assertNull(app.getPreferences().getString("PrefsUserPicivanov"));
    }

    /** The camera app's intent that the screen started, past the permission request's. */
    private static ShadowActivity.IntentForResult camera(RootActivity activity) {
        // Takes started-for-result intents in order and consumes each one read, skipping others
        // such as the permission request's, until it finds the first image-capture intent. Returns
        // null when there is none, so a second call does not see the intents already read.
        ShadowActivity.IntentForResult started;
        while ((started = shadowOf(activity).getNextStartedActivityForResult()) != null) {
            if (MediaStore.ACTION_IMAGE_CAPTURE.equals(started.intent.getAction())) {
                return started;
            }
        }
        return null;
    }
}
