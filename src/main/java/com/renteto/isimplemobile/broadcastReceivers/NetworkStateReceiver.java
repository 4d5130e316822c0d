/*
 * Tracks connectivity from system broadcasts and reports it to registered listeners. onReceive
 * sets a three-state flag from the active network and the no-connectivity extra, then calls
 * onConnected or onDisconnected on every listener. addListener replays the known state to a new
 * listener at once.
 */
package com.renteto.isimplemobile.broadcastReceivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.HashSet;
import java.util.Set;

public class NetworkStateReceiver extends BroadcastReceiver {

    public interface NetworkStateListener {

        void onDisconnected();

        void onConnected();
    }

    protected Set<NetworkStateListener> listeners = new HashSet<>();
    /**
     * Null means unknown, and notifyListener stays silent while it is null.
     */
    protected Boolean connected = null;

    private void notifyListener(NetworkStateListener listener) {
        if (connected == null || listener == null) {
            return;
        }

        if (connected) {
            listener.onConnected();
        } else {
            listener.onDisconnected();
        }
    }

    private void notifyListeners() {
        for (NetworkStateListener listener : listeners) {
            notifyListener(listener);
        }
    }

    public void addListener(NetworkStateListener listener) {
        listeners.add(listener);
        notifyListener(listener);
    }

    public void removeListener(NetworkStateListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getExtras() == null) {
            return;
        }

        ConnectivityManager manager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();

        // A connected active network wins. Otherwise connected is set to false only when the
        // broadcast's no-connectivity extra is true; if that extra is absent or false, it keeps
        // its last value, which is still sent to listeners below.
        if (networkInfo != null && networkInfo.getState() == NetworkInfo.State.CONNECTED) {
            connected = true;
        }
        else if (intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, Boolean.FALSE)) {
            connected = false;
        }

        notifyListeners();
    }
}
