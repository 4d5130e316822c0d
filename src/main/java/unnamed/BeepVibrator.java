/*
 * Plays a short, quiet beep from a raw resource and can also vibrate. The constructor ties the
 * activity's volume keys to the music stream. beep() checks the sound and vibrate flags and calls
 * playBeep() and the vibrator. Each MediaPlayer frees itself through its listeners when playback
 * ends or fails.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Vibrator;
import android.util.Log;

import java.io.IOException;

public final class BeepVibrator {
    private static final String TAG = "i9";

    private final Context context;
    private boolean vibrateEnabled;
    private boolean soundEnabled;

    public BeepVibrator(Activity activity) {
        this.vibrateEnabled = false;
        this.soundEnabled = true;
        // Makes the hardware volume keys adjust the music stream, which is the stream the beep
        // plays on.
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        this.context = activity.getApplicationContext();
    }

    private static void release(MediaPlayer player) {
        player.stop();
        player.reset();
        player.release();
    }

    /**
     * Logs the two error codes and frees the player. Returning true marks the error as handled, so
     * MediaPlayer does not also call the completion listener.
     */
    private static boolean onPlayerError(MediaPlayer player, int arg1, int arg2) {
        Log.w(TAG, "Failed to beep " + arg1 + ", " + arg2);
        player.stop();
        player.reset();
        player.release();
        return true;
    }

    public MediaPlayer playBeep() {
        AssetFileDescriptor RAW_FILE;
        MediaPlayer mediaPlayer = new MediaPlayer();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mediaPlayer.setAudioAttributes(new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build());
        } else {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        }
        mediaPlayer.setOnCompletionListener(mp -> release(mp));
        mediaPlayer.setOnErrorListener((mp, what, extra) -> BeepVibrator.onPlayerError(mp, what, extra));
        try {
            // The descriptor is closed in finally once setDataSource has read it, whether or not
            // that call throws.
            RAW_FILE = context.getResources().openRawResourceFd(BeepResources.BEEP);

            try {
                mediaPlayer.setDataSource(RAW_FILE.getFileDescriptor(), RAW_FILE.getStartOffset(), RAW_FILE.getLength());
            } finally {
                RAW_FILE.close();
            }

            // Volume is a per-channel factor from 0.0 to 1.0, so 0.10 plays the beep at a tenth of
            // full level.
            mediaPlayer.setVolume(0.10f, 0.10f);
            mediaPlayer.prepare();
            mediaPlayer.start();
            return mediaPlayer;
        } catch (IOException e) {
            Log.w(TAG, e);
            // If the resource cannot be read or prepared, the player is freed here and null is
            // returned, so callers must check for null.
            mediaPlayer.reset();
            mediaPlayer.release();
            return null;
        }
    }

    @SuppressLint("MissingPermission")
    public synchronized void beep() {
        if (soundEnabled) {
            playBeep();
        }
        if (vibrateEnabled) {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                //noinspection deprecation
                vibrator.vibrate(200L);
            }
        }
    }

    public void setSoundEnabled(boolean soundEnabled) {
        this.soundEnabled = soundEnabled;
    }
}
