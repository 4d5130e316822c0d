/*
 * Runs a callback five minutes after the device is last seen unplugged, and drops the pending run
 * when a broadcast reports it plugged in. A battery-change receiver posts each plug state to the
 * handler, and setOnBattery stores it and, while registered, reschedules through scheduleDelayed.
 * Because onBattery starts false, start() posts nothing until the receiver reports a plug state.
 * stop() clears the queue and unregisters.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Handler;

import java.util.concurrent.TimeUnit;

public final class ChargingStateMonitor {
    private final Context context;
    private final BroadcastReceiver receiver;
    private Handler handler;
    private Runnable callback;
    private boolean onBattery;
    private boolean registered = false;

    public ChargingStateMonitor(Context context, Runnable callback) {
        this.context = context;
        this.callback = callback;
        receiver = new BatteryChangeReceiver();
        // The no-argument Handler binds to the looper of the constructing thread, so both the
        // callback and the state updates run there.
        handler = new Handler();
    }

    private void cancelPending() {
        // Drops every queued runnable on this handler, including battery updates posted by the
        // receiver.
        handler.removeCallbacksAndMessages(null);
    }

    private void setOnBattery(boolean onBattery) {
        this.onBattery = onBattery;
        if (registered) {
            scheduleDelayed();
        }
    }

    private void register() {
        if (!registered) {
            context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            registered = true;
        }
    }

    private void unregister() {
        if (registered) {
            context.unregisterReceiver(receiver);
            registered = false;
        }
    }

    /**
     * Restarts the five-minute wait from now. While plugged in it only cancels, so an earlier
     * scheduled run never fires.
     */
    public void scheduleDelayed() {
        cancelPending();
        if (onBattery) {
            handler.postDelayed(callback, TimeUnit.MINUTES.toMillis(5));
        }
    }

    public void stop() {
        cancelPending();
        unregister();
    }

    public void start() {
        register();
        scheduleDelayed();
    }

    private final class BatteryChangeReceiver extends BroadcastReceiver {

        private void updateOnBattery(boolean onBattery) {
            setOnBattery(onBattery);
        }
        @Override
        public void onReceive(Context extcontext, Intent intent) {
            if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                int type = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
                // EXTRA_PLUGGED is 0 when unplugged, and a missing extra reads as -1, so both
                // count as on battery.
                boolean onBattery = type <= 0;
                // Posting moves the update onto the handler's thread, so onBattery and the
                // reschedule are only touched there.
                handler.post(()->this.updateOnBattery(onBattery));
            }
        }
    }
}
