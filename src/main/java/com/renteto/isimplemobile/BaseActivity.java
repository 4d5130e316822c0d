/*
 * Starts the app session and keeps it alive for the activities that extend this class. A Play
 * services client connects in onStart. Its onConnected checks READ_PHONE_STATE and starts the
 * session once, through the subclass's checkSession. If that permission is missing, the request
 * result comes back through onRequestPermissionsResult, which posts the matching hook with a short
 * delay. An inactivity timer runs while the activity is resumed, is reset by each user interaction
 * and calls onLogout when it expires. Local broadcasts for authorization and push registration are
 * received only between onResume and onPause, and the storage permission answer always goes out as
 * an EventBus PermissionResultEvent.
 */
package com.renteto.isimplemobile;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.gcm.RegistrationIntentService;
import com.noveogroup.android.log.Logger;
import com.noveogroup.android.log.LoggerManager;

import java.util.ArrayList;
import java.util.List;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ErrorDialogFactory;
import unnamed.LocationSource;
import unnamed.PermissionResultEvent;
import unnamed.SessionEvent;
import unnamed.SettingsStore2;

/**
 * Базовый класс для основных Activity. Управление сессией.
 *
 *
 */
@SuppressWarnings("WeakerAccess")
public abstract class BaseActivity
    extends AppCompatActivity
    implements
    GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener,
    ErrorDialogFactory.Listener,
    LocationSource {
  protected static final Logger logger = LoggerManager.getLogger();

  private LocalBroadcastManager localBroadcastManager;
  /**
   * Taken from the application singleton when the activity object is constructed, before onCreate
   * runs.
   */
  private final MyApplication app = MyApplication.getInstance();
  private GoogleApiClient googleApiClient;

  /**
   * Subclass hooks. showAuthorization runs when the phone-state permission is refused,
   * checkSession runs once the session starts, onLogout runs on inactivity timeout, and the two
   * location hooks run after the dialog for request code 2.
   */
  protected abstract void showAuthorization();

  protected abstract void checkSession();

  protected abstract void onLogout();

  protected abstract void onLocationDenied();

  protected abstract void onLocationGranted();

  /**
   * True while a Play services resolution or error dialog is pending, so repeated
   * onConnectionFailed calls return early. Only the 1001 result clears it, and it survives
   * recreation through the saved Bundle.
   */
  private boolean resolvingError = false;
  /**
   * Guards startSession so checkSession runs at most once per session start, even across
   * recreation, because it is saved. onPermissionsDenied clears it so that a later grant can start
   * the session.
   */
  private boolean notified = false;

  private InactivityTimer inactivityTimer;

  /**
   * The answer always arrives as a PermissionResultEvent. It is true at once if already granted,
   * false at once below API 23 without a grant, and otherwise it comes after the dialog through
   * request code 4.
   */
  public void requestStoragePermission() {
    if (ContextCompat.checkSelfPermission(BaseActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
      EventBus.getDefault().post(new PermissionResultEvent(true));
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      ActivityCompat.requestPermissions(BaseActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 4);
    } else {
      EventBus.getDefault().post(new PermissionResultEvent(false));
    }
  }

  @Override
  public void closeScreen() {
    super.finish();
  }

  /**
   * Returns only the current state. When false, it also opens the request for code 2, so the
   * caller learns the outcome later through onLocationGranted or onLocationDenied, even if the
   * user then grants.
   */
  public boolean checkLocationPermission() {
    boolean result = hasLocationPermission();
    if (!result) {
      ActivityCompat.requestPermissions(
          BaseActivity.this,
          new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
          2
      );
    }
    return result;
  }

  /**
   * Does nothing once push is registered or disabled. If already confirmed, registration starts
   * directly. Otherwise a non-cancelable dialog asks, and only its disable button sets the
   * confirmed flag.
   */
  protected void showPushNotificationPrompt() {
    SettingsStore2 prefs = MyApplication.getInstance().getPreferences();
    if (!prefs.isPushRegistered() && prefs.isPushEnabled()) {
      if (prefs.isPushConfirmed()) {
        Intent intent = new Intent(BaseActivity.this, RegistrationIntentService.class);
        intent.setAction(RegistrationIntentService.registrationAction);
        startService(intent);
      } else {
        new AlertDialog.Builder(BaseActivity.this)
            .setTitle(R.string.dialog_push_notifications_confirmation_title)
            .setMessage(R.string.dialog_push_notifications_confirmation_message)
            .setCancelable(false)
            .setPositiveButton(R.string.form_action_ok, (d, i) -> startRegistrationService(d,i))
            .setNegativeButton(
                R.string.dialog_push_notifications_confirmation_action_disable,
                (d, i) -> disablePushNotifications(d,i)
            )
            .show();
      }
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // 1001 is the request code given to startResolutionForResult and getErrorDialog. On RESULT_OK
    // the client reconnects unless it is already connecting, and any other result finishes the
    // activity.
    if (requestCode == 1001) {
      resolvingError = false;
      if (resultCode == Activity.RESULT_OK) {
        if (!googleApiClient.isConnecting() && !googleApiClient.isConnected()) {
          googleApiClient.connect();
        }
      } else {
        finish();
      }
    } else {
      super.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override
  public void onConnected(Bundle bundle) {
    // hasPhoneStatePermission also requests the permission when it is missing, so the session then
    // starts (or authorization is shown) from case 1 of onRequestPermissionsResult.
    if (hasPhoneStatePermission()) {
      startSession();
    }
  }

  @Override
  public void onConnectionFailed(@NonNull ConnectionResult result) {
    if (resolvingError) {
      // Already attempting to resolve an error.
      return;
    }

    if (result.hasResolution()) {
      try {
        resolvingError = true;
        // The flag is set before launching, so a second failure reported while the resolution
        // screen is open is ignored.
        result.startResolutionForResult(this, 1001);
      } catch (IntentSender.SendIntentException e) {
        // There was an error with the resolution intent. Try again.
        googleApiClient.connect();
      }
    } else {
      // Show dialog using GoogleApiAvailability.getErrorDialog()
      Dialog errorDialog = GoogleApiAvailability.getInstance()
          .getErrorDialog(this, result.getErrorCode(), 1001);
      if (errorDialog != null) {
        errorDialog.setCancelable(false);
        errorDialog.show();
      }

      // Set even when no error dialog could be built, so no further dialogs or resolutions start
      // until a 1001 result resets it.
      resolvingError = true;
    }
  }

  @Override
  public void onConnectionSuspended(int cause) {
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Needed for the SessionEvent subscriber below, and undone in onDestroy.
    EventBus.getDefault().register(this);
    localBroadcastManager = LocalBroadcastManager.getInstance(MyApplication.getInstance());
    // Both flags are false on a fresh start and restored from the Bundle after recreation.
    resolvingError =
        savedInstanceState != null && savedInstanceState.getBoolean("EXTRA_STATE_RESOLVING_ERROR", false);
    notified = savedInstanceState != null && savedInstanceState.getBoolean("EXTRA_STATE_NOTIFIED", false);
    if (savedInstanceState != null) {
      app.restoreState(savedInstanceState);
    }

    // The timeout length in minutes comes from a resource. The timer only checks while
    // app.isAuthorized() is true, and on expiry it calls this activity's onLogout.
    inactivityTimer = new InactivityTimer(
        getResources().getInteger(R.integer.timer_minutes),
        new InactivityTimer.TimeoutListener() {
          @Override
          public void onTimeout() {
            BaseActivity.this.onLogout();
          }

          @Override
          public boolean isLoggedIn() {
            return app.isAuthorized();
          }
        }
    );
    // A null Bundle on a fresh start leaves the timer's last-activity time untouched.
    inactivityTimer.restoreState(savedInstanceState);

    // Built here but connected in onStart and disconnected in onStop. Connection results come back
    // to this activity's callbacks.
    googleApiClient = new GoogleApiClient.Builder(this)
        .addApi(LocationServices.API)
        .addConnectionCallbacks(this)
        .addOnConnectionFailedListener(this)
        .build();
  }

  @Override
  protected void onDestroy() {
    EventBus.getDefault().unregister(this);
    // Every destruction of the activity logs the application out through app.logout2.
    app.logout2();
    super.onDestroy();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(final SessionEvent event) {
    // Any SessionEvent, whatever its content, leads to the storage permission check and then a
    // PermissionResultEvent.
    requestStoragePermission();
  }

  @Override
  protected void onPause() {
    // Stops the periodic inactivity checks. Broadcasts sent while the activity is paused are not
    // received, because both receivers are unregistered here.
    inactivityTimer.stop();
    localBroadcastManager.unregisterReceiver(authReceiver);
    localBroadcastManager.unregisterReceiver(pushRegistrationReceiver);
    super.onPause();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    // Stays null for codes 3 and 4 and for unknown codes, so nothing is posted for them.
    Runnable runnable = null;

    switch (requestCode) {
      case 1:
        // Every entry must be granted. An empty grantResults array never enters the loop, so it
        // counts as allowed and leads to startSession.
        boolean allowed = true;
        for (int i : grantResults) {
          if (i != PackageManager.PERMISSION_GRANTED) {
            allowed = false;
            break;
          }
        }
        if (allowed) {
          runnable = BaseActivity.this::startSession;
        } else {
          runnable = BaseActivity.this::onPermissionsDenied;
        }
        break;

      case 2:
        // An empty result array, as from an interrupted request, is handled as a denial.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          runnable = new Runnable() {
            @Override
            public void run() {
              onLocationGranted();
            }
          };
        } else {
          runnable = new Runnable() {
            @Override
            public void run() {
              onLocationDenied();
            }
          };
        }
        break;

      case 3:
        break;

      case 4:
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          EventBus.getDefault().post(new PermissionResultEvent(true));
        } else {
          EventBus.getDefault().post(new PermissionResultEvent(false));
        }
        break;
    }

    if (runnable != null) {
      // The chosen hook runs 100 ms later on the looper of the thread running this callback (the
      // main thread), not inside the callback itself.
      new Handler().postDelayed(runnable, 100L);
    }
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }

  @Override
  protected void onRestart() {
    super.onRestart();
    inactivityTimer.onRestart();
  }

  @Override
  protected void onResume() {
    super.onResume();
    inactivityTimer.start();
    // Paired with the unregister calls in onPause. The auth receiver listens for the action string
    // given here.
    localBroadcastManager.registerReceiver(authReceiver, new IntentFilter("com.renteto.isimplemobile.launch_main_fragment"));
    localBroadcastManager.registerReceiver(pushRegistrationReceiver, RegistrationIntentService.createResultFilter());
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    if (getFragmentManager().getBackStackEntryCount() > 0) {
      super.onSaveInstanceState(outState);
    }

    // Keeps the error and session flags, the application state and the timer's last-activity time
    // across recreation.
    outState.putBoolean("EXTRA_STATE_RESOLVING_ERROR", resolvingError);
    outState.putBoolean("EXTRA_STATE_NOTIFIED", notified);
    app.saveState(outState);

    inactivityTimer.saveState(outState);
  }

  @Override
  protected void onStart() {
    super.onStart();
    // Connecting leads to onConnected or onConnectionFailed, which drive session start and error
    // resolution.
    googleApiClient.connect();
  }

  @Override
  protected void onStop() {
    super.onStop();
    googleApiClient.disconnect();
  }

  @Override
  public void onUserInteraction() {
    super.onUserInteraction();
    // Each touch or key press resets the inactivity clock.
    inactivityTimer.recordActivity();
  }

  /**
   * Returns true only when READ_PHONE_STATE is already granted. Otherwise it requests it under
   * code 1 and returns false; the list never holds more than that one permission.
   */
  protected boolean hasPhoneStatePermission() {
    List<String> permissions = new ArrayList<>();

    if (ContextCompat.checkSelfPermission(BaseActivity.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
      permissions.add(Manifest.permission.READ_PHONE_STATE);
    }

    if (permissions.size() > 0) {
      String[] array = new String[permissions.size()];
      ActivityCompat.requestPermissions(BaseActivity.this, permissions.toArray(array), 1);
    }

    return permissions.size() == 0;
  }

  /**
   * Only the first call after notified was cleared does anything. It initialises the device id
   * before checkSession runs.
   */
  private void startSession() {
    if (!notified) {
      notified = true;
      app.initDeviceId();
      checkSession();
    }
  }

  private void onPermissionsDenied() {
    notified = false;
    showAuthorization();
  }

  private void startRegistrationService(DialogInterface dialogInterface, int i) {
    Intent intent = new Intent(this, RegistrationIntentService.class);
    intent.setAction(RegistrationIntentService.registrationAction);
    startService(intent);
  }

  /**
   * Marks push as both disabled and confirmed, so showPushNotificationPrompt neither asks again
   * nor registers.
   */
  private static void disablePushNotifications(DialogInterface dialogInterface, int i) {
    SettingsStore2 prefs = MyApplication.getInstance().getPreferences();
    prefs.setPushEnabled(false);
    prefs.setPushConfirmed(true);
  }

  protected BroadcastReceiver pushRegistrationReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      logger.i("PUSH pushRegistrationReceiver onReceive()");
      int messageId;
      // Only the register success and failure actions produce a toast. The unregister actions and
      // any other action return silently.
      if (RegistrationIntentService.registerSuccessAction.equals(intent.getAction())) {
        messageId = R.string.push_notification_registration_succeed;
      } else if (RegistrationIntentService.registerFailAction.equals(intent.getAction())) {
        messageId = R.string.push_notification_registration_failed;
      } else if (RegistrationIntentService.unregisterFailAction.equals(intent.getAction())) {
        return;
      } else if (RegistrationIntentService.unregisterSuccessAction.equals(intent.getAction())) {
        return;
      } else {
        return;
      }
      Toast.makeText(BaseActivity.this, getString(messageId), Toast.LENGTH_LONG).show();
    }
  };

  protected BroadcastReceiver authReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      logger.i("PUSH authReceiver onReceive()");
      // Ignored unless the application reports an authorized user.
      if (MyApplication.getInstance().isAuthorized())
        onAuthenticated();
    }
  };

  /**
   * LocationSource: the Play services client connects in onStart and disconnects in onStop, and the
   * position is read when asked for (getLastKnownLocation), so no updates are requested.
   */
  @Override
  public void connect() {
    // Skips connecting if the client is already connecting or connected, so a repeated call does
    // nothing.
    if (!googleApiClient.isConnecting() && !googleApiClient.isConnected()) {
      googleApiClient.connect();
    }
  }

  @Override
  public void disconnect() {
    googleApiClient.disconnect();
  }

  @Override
  public void startUpdates() {
  }

  @Override
  public void stopUpdates() {
  }

  /**
   * Returns null when the client is not connected, when fine location is not granted, or when the
   * call throws SecurityException. Otherwise it returns whatever the fused provider last had.
   */
  protected Location getLastKnownLocation() {
    if (googleApiClient.isConnected() && hasLocationPermission()) {
      try {
        return LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
      } catch (SecurityException e) {
        return null;
      }
    }

    return null;
  }

  public boolean hasLocationPermission() {
    return ContextCompat.checkSelfPermission(
        this,
        Manifest.permission.ACCESS_FINE_LOCATION
    ) == PackageManager.PERMISSION_GRANTED;
  }

  protected void onAuthenticated() {
    showPushNotificationPrompt();
  }
}
