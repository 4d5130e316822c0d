/*
 * Base for the Robolectric screen tests. Before each test it starts a BankServer and points the
 * app at it; after each one it waits for background requests and then stops the server. Tests
 * drive the real screens from the launcher onward through helpers of three kinds: some run the
 * main looper until a condition holds (waitFor, waitForRequests), some read texts from the view
 * tree (visibleTexts, dialogTexts, shows), and some act on views found by their text (tap, click).
 * Every reader and finder walks the tree the same way and skips views that are not shown, so
 * hidden views never match. restartServer swaps in a server with edited data during a test.
 */
package com.renteto.isimplemobile;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renteto.ibank.lexus.R;
import com.squareup.picasso.PicassoProvider;
import com.renteto.stub.bankserver.BankServer;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.junit.Before;

/**
 * Runs the app from its start against the stand-in bank server, started in-process on a free port and
 * chosen the way the server-settings screen chooses a server.
 */
public abstract class AppTestBase {
    /**
     * Replaced by restartServer, so read the field again after a restart instead of keeping an
     * earlier value.
     */
    protected BankServer server;
    protected MyApplication app;

    @Before
    public void startServer() throws Exception {
        // port() then reports the port the server chose, and the URL below is built from it.
        server = BankServer.start(0);
        app = MyApplication.getInstance();
        app.saveLogin("http://127.0.0.1:" + server.port() + "/");
        // ivanov and kuznetsov have declined the PIN set-up that follows a login (PinLoginTest sets one up).
        app.getPreferences().putString("USE_PIN_REGISTRATION_USERivanov", "false");
        app.getPreferences().putString("USE_PIN_REGISTRATION_USERkuznetsov", "false");
        // Granted before any activity starts, so code that checks it at startup finds it held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The content provider of the manifest that the system creates for the app (Picasso's).
        Robolectric.setupContentProvider(PicassoProvider.class, "com.renteto.ibank.lexus.com.squareup.picasso");
        // The system's sticky connectivity broadcast, which the loading screen waits for.
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false));
    }

    @After
    public void stopServer() {
        // Requests still running end in this test: finished later, they would land in the next one.
        waitForRequests();
        server.stop();
    }

    /** Runs the main looper until no background request is running (at most 20 seconds). */
    protected static void waitForRequests() {
        // The cast relies on AsyncTask's shared pool being a ThreadPoolExecutor, which exposes the
        // active count and the queue.
        java.util.concurrent.ThreadPoolExecutor pool = (java.util.concurrent.ThreadPoolExecutor) android.os.AsyncTask.THREAD_POOL_EXECUTOR;
        // The deadline keeps a hung request from blocking teardown; after 20 seconds the server is
        // stopped anyway.
        long end = System.currentTimeMillis() + 20000;
        // Queued tasks count too, because a task can still be waiting for a thread.
        while ((pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // A last idle delivers the results that the final task posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The launcher activity as the system starts it, then the activity it opens once the server answers. */
    protected static RootActivity start() {
        // setup runs create, start and resume. Robolectric does not launch the activity that the
        // loading screen starts, so the intent is taken from the shadow and the next activity is
        // built here.
        Activity loading = Robolectric.buildActivity(LoadingFragmentActivity.class).setup().get();
        Intent next = waitFor(() -> shadowOf(loading).getNextStartedActivity());
        // Assumes the loading screen's target is RootActivity; the intent, with its extras, is
        // passed to it as it was recorded.
        return Robolectric.buildActivity(RootActivity.class, next).setup().get();
    }

    /** The app started and logged in as ivanov, who has just touched the screen. */
    protected static RootActivity loggedIn() {
        return loggedIn("ivanov", "Qwerty123!");
    }

    /** The app started and logged in as the given client, who has just touched the screen. */
    protected static RootActivity loggedIn(String login, String password) {
        RootActivity activity = start();
        logIn(activity, login, password);
        // Waits until the authorization fragment is gone, which happens once the login has gone
        // through.
        waitFor(() -> !loginShown(activity));
        activity.onUserInteraction();
        return activity;
    }

    /** Fills the login form and presses its button. */
    protected static void logIn(Activity activity, String login, String password) {
        ((EditText) activity.findViewById(R.id.fragment_authorization_login)).setText(login);
        ((EditText) activity.findViewById(R.id.fragment_authorization_password)).setText(password);
        // The click only starts the login, so callers must wait for its outcome themselves.
        activity.findViewById(R.id.fragment_authorization_submit).performClick();
    }

    protected static boolean loginShown(RootActivity activity) {
        // True while a fragment tagged AUTHORIZATION is in the support fragment manager, whether
        // shown or not.
        return activity.getSupportFragmentManager().findFragmentByTag("AUTHORIZATION") != null;
    }

    /** The latest dialog still shown whose texts hold this text (a login's push question may come later). */
    protected static Dialog dialogSaying(String text) {
        // Retried by waitFor, so the test fails after 60 seconds if no such dialog appears.
        return waitFor(() -> {
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            // Searched newest first, so when two dialogs hold the text the later one wins.
            for (int i = shown.size() - 1; i >= 0; i--) {
                List<String> texts = new ArrayList<>();
                collect(shown.get(i).getWindow().getDecorView(), texts);
                // isShowing leaves out dialogs that were shown and then dismissed, which
                // getShownDialogs still lists.
                if (shown.get(i).isShowing() && String.join("\n", texts).contains(text)) {
                    return shown.get(i);
                }
            }
            return null;
        });
    }

    /** Texts of the dialog shown last, or null while none with texts is shown (a progress dialog has none). */
    protected static List<String> dialogTexts() {
        // Looks only at the latest dialog; an older one still showing under it is ignored.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        List<String> texts = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), texts);
        return texts.isEmpty() ? null : texts;
    }

    /** Runs the main looper, with background tasks on real threads, until the value is there. */
    protected static <T> T waitFor(Supplier<T> value) {
        // A 60-second wall-clock deadline. Each round advances the looper clock by 100 ms and
        // sleeps 20 ms of real time, so real background threads can finish.
        long end = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            T result = value.get();
            // Null and Boolean.FALSE both mean "not yet", so the supplier may return a condition
            // or the value itself; a value of false never ends the wait.
            if (result != null && !Boolean.FALSE.equals(result)) {
                return result;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and keeps polling until the deadline.
                Thread.currentThread().interrupt();
            }
        }
        // fail throws AssertionError, so the return after it is never reached.
        fail("timed out");
        return null;
    }

    /** Texts of the TextViews (buttons and fields included) that are shown on the activity's screen. */
    protected static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // isShown checks this view and all its ancestors, so any subtree that is gone or invisible
        // is skipped as a whole.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are left out; buttons and edit fields are TextViews, so their texts count.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        // Depth-first in child order, so texts come out in the order of the view tree.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Taps the first shown view whose text is exactly the given one, or the clickable row around it. */
    protected static void tap(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        // Climbs from the text view to the nearest ancestor that handles clicks, for example a row
        // or card that holds the label.
        while (view != null && !view.hasOnClickListeners() && !view.isClickable()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        // On failure the message lists the visible texts, to show what was on the screen.
        if (view == null || !view.isEnabled()) {
            fail("nothing enabled to tap shows " + text + ": " + visibleTexts(activity));
        }
        view.performClick();
    }

    private static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        // Needs an exact match, unlike shows, which accepts any text that contains the string; the
        // first match in depth-first order wins.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Starts the server again on data.json as the edit changes it, and points the app at it. */
    protected void restartServer(Consumer<JsonObject> edit) throws Exception {
        // The old server stops first. The new one starts on a port of its own, so the app's URL is
        // saved again at the end.
        server.stop();
        // A path relative to the working directory.
        JsonObject data = JsonParser.parseString(Files.readString(Paths.get("stubs/bank-server/data.json"))).getAsJsonObject();
        edit.accept(data);
        Path file = Files.createTempFile("data", ".json");
        Files.writeString(file, data.toString());
        // The property is cleared and the temporary file deleted in finally, so neither reaches
        // later starts; this relies on BankServer reading the file while it starts.
        System.setProperty("bank.data", file.toString());
        try {
            server = BankServer.start(0);
        } finally {
            System.clearProperty("bank.data");
            Files.delete(file);
        }
        app.saveLogin("http://127.0.0.1:" + server.port() + "/");
    }

    /**
     * True when any visible text contains the string, so "Ставка" matches "Ставка: 12.0%".
     */
    protected static boolean shows(Activity activity, String text) {
        return shows(visibleTexts(activity), text);
    }

    protected static boolean shows(Dialog dialog, String text) {
        return shows(dialog.getWindow().getDecorView(), text);
    }

    protected static boolean shows(View view, String text) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return shows(texts, text);
    }

    /** Clicks the shown, enabled views under the root whose whole text is the given one (a button, a row). */
    protected static void click(View view, String text) {
        // Unlike tap, clicks every matching view rather than the first and does not climb to a
        // parent; matches that are disabled are passed over without failing.
        if (!view.isShown()) {
            return;
        }
        // contentEquals compares against the CharSequence directly, so a styled text need not be
        // converted first.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            if (view.isEnabled()) {
                view.performClick();
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                click(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    /**
     * A substring test over the collected texts; an empty search string matches whenever there is
     * any text at all.
     */
    private static boolean shows(List<String> texts, String text) {
        for (String shown : texts) {
            if (shown.contains(text)) {
                return true;
            }
        }
        return false;
    }
}
