/*
 * Covers push notifications from device registration to history. After login the device is
 * registered with the server. A message delivered to the messaging service becomes a notification
 * and raises the drawer's unread count. Opening the notification shows the text and runs the read
 * service, which marks the message read on the server. The history then lists the message. The
 * Realm store is emptied before each test, so counts and the empty-history text do not depend on
 * earlier tests.
 */
package com.renteto.isimplemobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.android.material.navigation.NavigationView;
import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.fcm.PushNotifyListenerService;
import com.renteto.isimplemobile.gcm.NotificationActivity;
import com.renteto.isimplemobile.gcm.NotificationReadService;

import io.realm.Realm;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The device registered after login, a push shown, opened (read here and on the server), and the history. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationsTest extends AppTestBase {

    @Before
    public void freshStore() {
        // Deleting everything in the default Realm before each test makes the unread count start
        // at zero and the history start empty.
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(Realm::deleteAll);
        realm.close();
    }

    @Test
    public void pushIsShownReadAndListedInTheHistory() {
        RootActivity activity = loggedIn();
        // Runs the registration path from the settings test; the server then records a push device
        // for this login.
        SettingsTest.runRegistration(activity);
        waitFor(() -> server.pushDevice("ivanov"));

        // The cloud and event ids let the server track this message's status, first "delivered",
        // then "read".
        deliver("Зачисление", "Зачислено 95 000 ₽ на счёт *2345", "cloud-1", "event-1");
        waitFor(() -> "delivered".equals(server.pushStatus("cloud-1", "event-1")));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = waitFor(() -> shadowOf(manager).getAllNotifications().isEmpty()
                ? null : shadowOf(manager).getAllNotifications().get(0));
        assertEquals("Зачисление", shadowOf(notification).getContentTitle().toString());
        NavigationView drawer = activity.findViewById(R.id.left_drawer);
        // The drawer item's title carries the unread count: one message gives "(1)".
        waitFor(() -> "Уведомления (1)".contentEquals(drawer.getMenu().findItem(R.id.drawer_button_push_history).getTitle()));

        // The intent saved in the notification's PendingIntent is the one that opens
        // NotificationActivity.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        Activity shown = Robolectric.buildActivity(NotificationActivity.class, open).setup().get();
        waitFor(() -> dialogTexts() != null && dialogTexts().contains("Зачислено 95 000 ₽ на счёт *2345"));
        // Each poll takes one started service. It returns the read service's intent, or null to
        // poll again, so any other service started before it is passed over.
        Intent read = waitFor(() -> {
            Intent next = shadowOf(shown).getNextStartedService();
            return next == null || NotificationReadService.class.getName().equals(next.getComponent().getClassName())
                    ? next : null;
        });
        // Started services are only recorded, not run, so the read service is built here with the
        // captured intent and given one start command.
        Robolectric.buildService(NotificationReadService.class, read).create().startCommand(0, 1);
        waitFor(() -> "read".equals(server.pushStatus("cloud-1", "event-1")));
        // Закрыть leaves the message for the main screen.
        click(dialogSaying("Зачислено 95 000 ₽ на счёт *2345").getWindow().getDecorView(), "Закрыть");
        waitFor(shown::isFinishing);
        assertEquals(RootActivity.class.getName(), shadowOf(shown).getNextStartedActivity().getComponent().getClassName());

        drawer.getMenu().performIdentifierAction(R.id.drawer_button_push_history, 0);
        waitFor(() -> shows(activity, "Зачислено 95 000 ₽ на счёт *2345"));
        assertFalse(shows(activity, "Уведомлений нет"));
        // Once the message has been read, the unread counter is gone from the title.
        assertEquals("Уведомления", drawer.getMenu().findItem(R.id.drawer_button_push_history).getTitle().toString());
    }

    @Test
    public void historyIsEmptyUntilAMessageComesAndATokenMessageIsNotShown() {
        RootActivity activity = loggedIn();
        ((NavigationView) activity.findViewById(R.id.left_drawer)).getMenu()
                .performIdentifierAction(R.id.drawer_button_push_history, 0);
        waitFor(() -> shows(activity, "Уведомлений нет"));

        // A token update arrives at the same service with the same action, carrying only a token
        // extra.
        Intent token = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("token", "new-token");
        Robolectric.buildService(PushNotifyListenerService.class, token).create().startCommand(0, 1);
        // With an empty title and message and no ids, the notification uses the default title and
        // the "signed in" text, and the server has no status to report.
        deliver("", "", null, null);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = waitFor(() -> shadowOf(manager).getAllNotifications().isEmpty()
                ? null : shadowOf(manager).getAllNotifications().get(0));
        // Exactly one notification exists, so the token message produced none.
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        assertEquals("Уведомление", shadowOf(notification).getContentTitle().toString());
        assertEquals("Вход в систему", shadowOf(notification).getContentText().toString());
        assertNull(server.pushStatus("", ""));
    }

    /** A message as Firebase hands it to the app's messaging service. */
    private static void deliver(String title, String message, String cloudId, String eventId) {
        // The title and message always go in; the ids are added only when cloudId is given, so
        // deliver("", "", null, null) sends a message with no ids at all.
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("title", title).putExtra("message", message);
        if (cloudId != null) {
            intent.putExtra("cloud_id", cloudId).putExtra("event_id", eventId);
        }
        Robolectric.buildService(PushNotifyListenerService.class, intent).create().startCommand(0, 1);
    }
}
