/*
 * Receives Firebase push messages, stores each shown one in Realm, posts a system notification and
 * reports delivery to the server. Incoming intents with extras are rebuilt in handleIntent into a
 * RemoteMessage and passed to onMessageReceived, which picks the title and text and calls
 * showNotification. The stored record and the notification's tap intent share one Date, which
 * NotificationActivity later uses to find the record and mark it read. The cloud and event ids
 * travel in the same extras and reach the read report.
 */
package com.renteto.isimplemobile.fcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.MyApplication;
import com.renteto.isimplemobile.gcm.NotificationActivity;
import com.renteto.isimplemobile.model.pushnotify.PushMessageModel;
import com.noveogroup.android.log.Log;

import io.realm.Realm;

import java.util.Date;
import java.util.Map;
import java.util.Set;

import unnamed.RealmProvider;

/**
 * Сервис для прослушивания и обработки входящих Firebase сообщений
 */
public class PushNotifyListenerService extends FirebaseMessagingService
{
  /**
   * Key for the event id in both the push data and the notification extras;
   * NotificationReadService reads the extras with this same key, so both sides stay in step.
   */
  public static String getEventIdKey()
  {
    return "event_id";
  }

  /**
   * Key for the cloud id, shared across the push data, the extras and NotificationReadService in
   * the same way as the event id key.
   */
  public static String getCloudIdKey()
  {
    return "cloud_id";
  }

  /**
   * A null title or body is stored as an empty string. createObject has to run inside an open
   * Realm write transaction, which saveMessageToRealm supplies; the read flag is not set here.
   */
  private static void insertMessageRecord(String title, String body, java.util.Date date, Realm realmInstance)
  {
    if (title == null) title = "";
    if (body == null) body = "";
    PushMessageModel messageModel = realmInstance.createObject(PushMessageModel.class);
    messageModel.setDate(date);
    messageModel.setCaption(title);
    messageModel.setDescription(body);
  }

  /**
   * Reports delivery of a shown message. Missing ids are sent as empty strings rather than
   * skipped, unlike the read report in NotificationReadService, which needs both ids. A failed
   * request is only logged, so the notification already posted is unaffected.
   */
  private void saveDeliveredMessageId(Bundle data)
  {
    String id = data.getString(getCloudIdKey());
    String integrationId = data.getString(getEventIdKey());

    if (id == null) id = "";

    try
    {
      if (integrationId == null) integrationId = "";
      MyApplication.getInstance().createRequest().markDelivered(id, integrationId);
    }
    catch( Exception e )
    {
      Log.e("Error: %s", e.getMessage());
    }
  }

  private void showNotification(String message, String details, String id, String integrationId)
  {
    // There are two separate clock reads: timeMillis feeds the intent action and the notification
    // id, while today is the Date saved to Realm and put into the extras.
    long timeMillis = new Date().getTime();
    Date today = new Date();
    // The record is written before the notification is posted, so it already exists when the user
    // can open the notification.
    saveMessageToRealm(message, details, today);
    Bundle data = new Bundle();
    data.putString("title", message);
    data.putString("message", details);
    data.putString(getCloudIdKey(), id);
    data.putString(getEventIdKey(), integrationId);
    // NotificationActivity looks up the stored record by equality on this exact date, so it must
    // be the same value passed to saveMessageToRealm above.
    data.putSerializable("date", today);

    Log.i("ON_MESSAGE_RECEIVED: %s; %s ", message, details);
    Log.i("ON_MESSAGE_RECEIVED ID/INTEGRATION: %s; %s", id, integrationId);

    //Уведомления отображаемые в боковой панели
    NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "isimple_notification_channel")
      .setVibrate(new long[]{0, 100, 100, 100, 100, 100})//вибрация
      .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));//звук по умолчанию

    notificationBuilder.setContentTitle(message);
    notificationBuilder.setContentText(data.getString("message"));
    notificationBuilder.setAutoCancel(true);
    notificationBuilder.setSmallIcon(R.drawable.ic_notification);
    notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.logo));
    notificationBuilder.setDefaults(3);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
      notificationBuilder.setVisibility(Notification.VISIBILITY_PUBLIC);
    Intent intent = new Intent(this, NotificationActivity.class);
    // PendingIntent matching ignores extras but not the action. A per-message action stops a tap
    // from reusing an earlier pending intent with the same request code 0, which would carry that
    // earlier message's extras.
    intent.setAction(getPackageName() + ":" + timeMillis);
    intent.putExtras(data);
    notificationBuilder.setContentIntent(
      PendingIntent.getActivity(this, 0, intent, 0)
    );

    Notification notification = notificationBuilder.build();

    // The cast keeps the low 32 bits of the time. Messages arriving in different milliseconds get
    // different ids and do not replace each other in the shade; two in the same millisecond would
    // share one id.
    int notificationId = (int) timeMillis;

    NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

    // From API 26 a notification is shown only on an existing channel, and this channel id must
    // match the one given to the builder. Creating a channel that already exists keeps the user's
    // own settings for it, so repeating this on every message does not reset them.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)//версия API >= 26
    {
      CharSequence name = "Уведомления банка";
      String description = "Операции с аккаунтом";
      String channelId = "isimple_notification_channel";
      int importance = NotificationManager.IMPORTANCE_DEFAULT;

      NotificationChannel channel = new NotificationChannel(channelId, name, importance);
      channel.setDescription(description);
      // Заставляем уведомления мигать
      channel.enableLights(true);
      channel.setLightColor(Color.BLUE);
      //Устанавливаем для уведомления паттерн вибрации
      channel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
      //Заставляем уведомление вибрировать
      channel.enableVibration(true);
      //Устанавливаем звук по умолчанию для уведомлений
      AudioAttributes att = new AudioAttributes.Builder()
        .setUsage(AudioAttributes.USAGE_NOTIFICATION_COMMUNICATION_INSTANT)
        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
        .build();
      channel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), att);

      if (notificationManager != null) notificationManager.createNotificationChannel(channel);
    }

    // If getSystemService returns null, no channel is made and nothing is posted, but delivery is
    // still reported below.
    if (notificationManager != null) notificationManager.notify(notificationId, notification);

    saveDeliveredMessageId(data);
  }

  /**
   * Any intent with extras becomes a data message: each non-null extra is added as a string entry,
   * and onMessageReceived is called directly instead of through the base class dispatch. Intents
   * without extras go to the base class instead. So does any exception thrown on the way,
   * including one from onMessageReceived.
   */
  @Override
  public void handleIntent(Intent intent)
  {
    try
    {
      if (intent.getExtras() != null)
      {
        RemoteMessage.Builder builder = new RemoteMessage.Builder("AppFirebaseMessagingService");
        for (String key : intent.getExtras().keySet())
        {
          Object value = intent.getExtras().get(key);
          if (value != null)
          {
            builder.addData(key, value.toString());
          }
        }
        RemoteMessage remoteMessage = builder.build();
        onMessageReceived(remoteMessage);
      }
      else
      {
        super.handleIntent(intent);
      }
    }
    catch (Exception e)
    {
      Log.e("Error: %s", e.getMessage());
      super.handleIntent(intent);
    }
  }

  // Данный метод вызывается всегда когда приходит push-уведомление
  @Override
  public void onMessageReceived(RemoteMessage message)
  {
    // Извлекает адресованные данные из сообщения.
    Map<String, String> data = message.getData();

    // Logs every key and value of the data payload.
    Set<String> keySet = data.keySet();

    for (Object object : keySet.toArray())
    {
      Log.i("KEY: %s", object);
      Log.i("VALUE: %s", data.get(object));
    }

    // A notification payload takes precedence; the data entries title and message are used only
    // when there is none.
    RemoteMessage.Notification notification = message.getNotification();
    String message_body = "";
    String title = "";

    if (notification != null)
    {
      // если сообщение представлено в объекте "notification"
      title = notification.getTitle();
      message_body = notification.getBody();
    }
    else
    {
     // если сообщение представлено в обычном виде message: {...}
      title = data.get("title");
      message_body = data.get("message");
    }

    // A message is shown unless its data has a token key and both title and body are empty. For
    // example, data holding only token is dropped, while empty data is shown with both fallback
    // texts.
    if (!keySet.contains("token") || (!TextUtils.isEmpty(title)) || (!TextUtils.isEmpty(message_body)))
    {
      showNotification(
        (TextUtils.isEmpty(title) ? "Уведомление" : title),
        (TextUtils.isEmpty(message_body) ? "Вход в систему" : message_body),
        data.get(getCloudIdKey()),
        data.get(getEventIdKey())
      );
    }
  }

  /**
   * Writes the record in a synchronous transaction and then closes the instance. If RealmProvider
   * returns null, nothing is stored and the notification is still shown.
   */
  protected void saveMessageToRealm(final String title, final String body, final java.util.Date date)
  {
    Realm realm = RealmProvider.getRealm();
    if (realm != null)
    {
      realm.executeTransaction(new Realm.Transaction() {
        @Override
        public void execute(@NonNull Realm realm) {
          insertMessageRecord(title, body, date, realm);
        }
      });
      realm.close();// закрываем соединение с БД по прочтению
    }
  }
}
