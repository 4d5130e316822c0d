/*
 * Registers or unregisters this device for push on the server from a worker thread, chosen by the
 * start intent's action, and reports the outcome by local broadcast. Registration subscribes the
 * device with the current Firebase token and checks whether it is already registered. It registers
 * the device only when it is not, then records the push state and device model in preferences.
 * Unregistration unsubscribes by device id and clears both push flags. Callers listen through
 * createResultFilter for the four result actions.
 */
package com.renteto.isimplemobile.gcm;

import android.app.IntentService;
import android.content.Intent;
import android.content.IntentFilter;

import com.google.firebase.iid.FirebaseInstanceId;
import com.renteto.isimplemobile.MyApplication;
import com.renteto.isimplemobile.model.pushnotify.DeviceForPush;
import com.noveogroup.android.log.Logger;
import com.noveogroup.android.log.LoggerManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import unnamed.ServerException;

/**
 * Сервис регистрации и отмены регистрации устройства для push-уведомлений
 */
public class RegistrationIntentService extends IntentService {
  /**
   * These are the actions a caller sets on the start intent; any other action does nothing and
   * sends no broadcast.
   */
  public static String registrationAction = "INTENT_REGISTRATION";
  public static String unregistrationAction = "INTENT_UNREGISTRATION";

  public static String registerSuccessAction = "ACTION_REGISTER_SUCCESS";
  public static String registerFailAction = "ACTION_REGISTER_FAIL";
  public static String unregisterSuccessAction = "ACTION_UNREGISTER_SUCCESS";
  public static String unregisterFailAction = "ACTION_UNREGISTER_FAIL";

  protected static final Logger logger = LoggerManager.getLogger();

  /**
   * Matches all four result actions, for a receiver registered with LocalBroadcastManager, through
   * which the results are sent.
   */
  public static IntentFilter createResultFilter() {
    IntentFilter filter = new IntentFilter();
    filter.addAction(registerSuccessAction);
    filter.addAction(registerFailAction);
    filter.addAction(unregisterSuccessAction);
    filter.addAction(unregisterFailAction);
    return filter;
  }

  public RegistrationIntentService() {
    super("RegIntentService");
  }

  /**
   * The subscribe and check calls are best effort: a ServerException from either is logged and the
   * steps go on. If the check fails, deviceForPush stays null, so registerPush is attempted
   * anyway. Only a failure in the last block decides the result.
   */
  private Intent registerDevice(MyApplication application, String instanceId)
  {
    String deviceId = application.getDeviceId2();
    String deviceModel = application.getDeviceModel();
    DeviceForPush deviceForPush = null;

    try
    {
      application.createRequest().subscribeDevice(instanceId, deviceId);
    }
    catch (ServerException e) {
      logger.e("Error: %s", e.getMessage());
    }

    try
    {
      deviceForPush = application.createRequest().checkDevice(instanceId, deviceId);
    }
    catch (ServerException e)
    {
      logger.e("Error: %s", e.getMessage());
    }

    try
    {
      // For example, a device the server already reports as registered skips registerPush and
      // still ends in success with both flags set.
      if ((deviceForPush == null) || (!deviceForPush.isRegistered()))
      {
        application.createRequest().registerPush(instanceId, deviceId, deviceModel);
      }

      application.getPreferences().setPushEnabled(true);
      application.getPreferences().setPushRegistered(true);
      application.getPreferences().setDeviceModel(deviceModel);
      return new Intent(registerSuccessAction);
    }
    catch (Exception ex)
    {
      logger.e("Error: %s", ex.getMessage());
      // On failure both flags are cleared, but the stored device model keeps its previous value.
      application.getPreferences().setPushEnabled(false);
      application.getPreferences().setPushRegistered(false);
      return new Intent(registerFailAction);
    }
  }

  private Intent unregisterDevice(MyApplication application)
  {
    try
    {
      // The flags are cleared only after the server call succeeds; on failure the preferences keep
      // their previous values.
      application.createRequest().unsubscribeDevice(application.getDeviceId2());
      application.getPreferences().setPushEnabled(false);
      application.getPreferences().setPushRegistered(false);
      return new Intent(unregisterSuccessAction);
    }
    catch (Exception e)
    {
      logger.e("Error: %s", e.getMessage());
      return new Intent(unregisterFailAction);
    }
  }


  @Override
  protected void onHandleIntent(Intent intent) {
    MyApplication application = MyApplication.getInstance();
    // The token is read before the action is checked, so it is fetched for unregistration too,
    // though only registration uses it.
    String instanceId = FirebaseInstanceId.getInstance().getToken();
    Intent resultIntent = null;

    if (registrationAction.equals(intent.getAction())) {
      resultIntent = registerDevice(application, instanceId);
    } else if (unregistrationAction.equals(intent.getAction())) {
      resultIntent = unregisterDevice(application);
    }

    // resultIntent stays null for an unknown or missing action.
    if (resultIntent != null) {
      LocalBroadcastManager.getInstance(application).sendBroadcast(resultIntent);
    }
  }
}
