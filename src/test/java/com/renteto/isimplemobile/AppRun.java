/*
 * Not an assertion test but a runnable entry point. It starts the app as AppTestBase does and logs
 * in only when the login property is set, with an empty password if none is given. It then lets
 * the looper and the background threads run for about three seconds. Finally it renders the decor
 * view into a bitmap, writes it as a PNG and prints the path, the visible texts and any dialog
 * texts.
 */
package com.renteto.isimplemobile;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the program as README says (not one of the tests): the stand-in server, then the app from
 * MyApplication and its launcher activity under Robolectric; logs in when -Dlogin and -Dpassword are
 * given, then saves a picture of the screen to target/screen.png and prints the texts it shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRun extends AppTestBase {

    @Test
    public void run() throws Exception {
        RootActivity activity = start();
        String login = System.getProperty("login");
        if (login != null) {
            logIn(activity, login, System.getProperty("password", ""));
            // Counts as a touch on the screen, as loggedIn does after a login.
            activity.onUserInteraction();
        }
        // 30 rounds, each advancing the looper clock 100 ms and sleeping 100 ms of real time, so
        // replies and redraws can land; unlike waitFor there is no condition to stop on.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; native graphics mode is what makes draw
        // produce real pixels under Robolectric.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // Relative path resolved against the working directory; the target directory must already
        // exist or FileOutputStream throws.
        File file = new File("target/screen.png");
        try (OutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + file.getAbsolutePath());
        System.out.println("Shown: " + visibleTexts(activity));
        // dialogTexts is null when no dialog with texts is showing, for example when only a
        // progress dialog is up.
        if (dialogTexts() != null) {
            System.out.println("Dialog: " + dialogTexts());
        }
    }
}
