/*
 * Reports to the server that a notification was read. It runs on the IntentService worker thread
 * after NotificationActivity starts it with the push extras. The report is sent only when both the
 * cloud id and the event id are non-empty; a failed request is only logged.
 */
package com.renteto.isimplemobile.gcm;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.renteto.isimplemobile.MyApplication;
import com.renteto.isimplemobile.fcm.PushNotifyListenerService;
import com.noveogroup.android.log.Log;

/**
 * Сервис, сообщающий серверу о прочтении уведомления
 */
public class NotificationReadService extends IntentService
{
  public NotificationReadService()
  {
    super("NotificationCancelledService");
  }

  @Override
  protected void onHandleIntent(Intent intent)
  {
    Bundle data = intent.getExtras();

    if (data != null)//если передали данные
    {
      final String cloudId = data.getString(PushNotifyListenerService.getCloudIdKey());
      final String eventId = data.getString(PushNotifyListenerService.getEventIdKey());

      // A push lacking either id is not reported as read at all.
      if ((!TextUtils.isEmpty(cloudId)) && (!TextUtils.isEmpty(eventId)))
      {
        try
        {//то даем серверу понять, что сообщение было прочитано
          MyApplication.getInstance().createRequest().markRead(cloudId,eventId);
        }
        catch (Exception e)
        {
          Log.e("Error: %s", e.getMessage());
        }
      }
    }
  }
}
