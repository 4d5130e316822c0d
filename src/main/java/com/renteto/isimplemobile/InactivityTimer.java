/*
 * Logs the user out after a set number of minutes without interaction. The owner calls
 * recordActivity on each interaction, start when it resumes and stop when it pauses. saveState and
 * restoreState carry the last-activity time across recreation. start checks once, then every 10
 * seconds on a main-thread Handler. On expiry, while the listener reports a logged-in user, it
 * logs out and calls onTimeout.
 */
package com.renteto.isimplemobile;

import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

public class InactivityTimer {
  private final Handler handler = new Handler();
  private final int timeoutMinutes;

  private long lastActivityTime;

  private final TimeoutListener listener;

  public interface TimeoutListener {
    void onTimeout();
    boolean isLoggedIn();
  }

  public InactivityTimer(int timeoutMinutes, TimeoutListener listener) {
    this.timeoutMinutes = timeoutMinutes;
    this.listener = listener;
  }

  private final Runnable checkRunnable = new Runnable() {
    @Override
    @MainThread
    public void run() {
      checkInactivity();
      // Reposts itself, so the checks continue until stop removes the pending callback.
      handler.postDelayed(checkRunnable, 10000L);
    }
  };

  private void checkInactivity() {
    if (listener.isLoggedIn()) {
      // Example: with 5 minutes the limit is 300000 ms. Because checks run every 10 s, logout
      // comes up to about 10 s after the limit.
      if (System.currentTimeMillis() - lastActivityTime > timeoutMinutes * 60 * 1000) {
        MyApplication.getInstance().logout2();
        listener.onTimeout();
      }
    }
  }

  public void restoreState(Bundle savedInstanceState) {
    if (savedInstanceState != null) {
      lastActivityTime = savedInstanceState.getLong("EXTRA_LAST_ACTIVITY", 0);
    }
  }

  public void stop() {
    handler.removeCallbacks(checkRunnable);
  }

  public void onRestart() {
  }

  public void start() {
    checkInactivity();
    handler.postDelayed(checkRunnable, 10000L);
  }

  public void saveState(@NonNull Bundle outState) {
    outState.putLong("EXTRA_LAST_ACTIVITY", lastActivityTime);
  }

  public void recordActivity() {
    lastActivityTime = System.currentTimeMillis();
  }
}
