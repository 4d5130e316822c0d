/*
 * Startup screen that decides whether the user may continue into RootActivity. An authorized user
 * launched with a data URI is forwarded straight to RootActivity with that URI. Otherwise the
 * layout is built. Below API 23 only the old-OS notice is shown and nothing further is started. On
 * newer systems, a connectivity broadcast drives startProgress, which blinks three dots and
 * requests system info two seconds later. The result either slides the logo up to reveal the
 * update prompt, opens RootActivity, or shows the error and stops the dots.
 */
package com.renteto.isimplemobile;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.broadcastReceivers.NetworkStateReceiver;
import com.renteto.isimplemobile.model.SystemInfoResponse;
import com.noveogroup.android.log.Log;

import java.util.regex.Pattern;

import unnamed.PushDeviceService;
import unnamed.TaskResult;
import unnamed.ProgressView;
import unnamed.ProgressDotView;
import unnamed.BankApi;
import unnamed.OnCompleteListener;
import unnamed.ViewTransitions;
import unnamed.AsyncLoadTask;

public class LoadingFragmentActivity extends FragmentActivity implements NetworkStateReceiver.NetworkStateListener {
    private View cancelView;
    private View deprecatedContainerView;
    private View deprecatedOsContainerView;

    /**
     * Background task whose only work is one getSystemInfo call, wrapped in a TaskResult. The base
     * class passes that result to the listener given here.
     */
    public class SystemInfoTask extends AsyncLoadTask<Void, Void, SystemInfoResponse> {
        public SystemInfoTask(BankApi bankApi, ProgressView progressView, OnCompleteListener<SystemInfoResponse> onCompleteListener) {
            super(bankApi, progressView, onCompleteListener);
        }

        @Override
        protected TaskResult<SystemInfoResponse> loadInBackground(Void... params) {
            return new TaskResult<>(bankApi.getSystemInfo());
        }
    }

    private ImageView logoView;
    private NetworkStateReceiver networkReceiver;
    private LinearLayout progressView;
    private View serviceModeContainerView;
    private View updateView;
    private SystemInfoTask loadTask;

    /**
     * One handler for the dot animation, so removeCallbacks on it stops every tick that is still
     * pending.
     */
    private Handler handler = new Handler();
    /**
     * Index of the next dot to toggle. It runs from 0 up to the number of dots, then wraps back to
     * 0.
     */
    private int progressIndex = 0;

    /**
     * Only one system-info request is in flight at a time, because any earlier task is cancelled
     * before a new one is started. The result comes back to handleSystemInfo through the listener.
     */
    private void loadSystemInfo() {
        AsyncTask asyncTask = this.loadTask;
        if (asyncTask != null) {
            asyncTask.cancel(true);
        }
        this.loadTask = new SystemInfoTask(MyApplication.getInstance().createRequest(), new PushDeviceService(), new OnCompleteListener<SystemInfoResponse>() {
            @Override
            public void onComplete(TaskResult<SystemInfoResponse> taskResult) {
                handleSystemInfo(taskResult);
            }
        });
        this.loadTask.execute(new Void[0]);
    }

    /**
     * Returns the data URI of the intent that started this activity, or null when there is no
     * intent or the intent carries no data.
     */
    private Uri getLaunchUri() {
        Intent intent = getIntent();
        if (intent != null) {
            return intent.getData();
        }
        return null;
    }

    private void resetState() {
    }

    /**
     * On success, the app's own version is compared with each deprecated entry from the server.
     * The first match shows the update container; with no match the activity moves on to
     * RootActivity. On failure, the server message is shown and the dot animation stops.
     */
    private void handleSystemInfo(TaskResult<SystemInfoResponse> taskResult) {
        if (taskResult.isSuccess()) {
            SystemInfoResponse systemInfoResponse = (SystemInfoResponse) taskResult.getResult();
            Object[] args = new Object[2];
            args[0] = "2.93";
            boolean deprecated = false;
            args[1] = 94;
            // Joins the version parts into "2.93.94". The same 2.93 and 94 appear in
            // MyApplication.USER_AGENT.
            String format = String.format("%s.%s", args);
            Log.e("Current version: %s", format);
            for (String expect : systemInfoResponse.getDeprecatedVersions()) {
                Log.e("version: %s", expect);
                // An entry counts only if it matches the pattern, which needs at least one dot. It
                // then matches by equality or as a dotted prefix. With "2.93.94": "2.93.94"
                // matches by equality, "2.93" matches as prefix "2.93.", and "2." matches every
                // 2.x version. "2.9" does not match, because "2.9." is not a prefix. "2" is
                // skipped by the pattern.
                if (Pattern.compile("(\\d+\\.){1,2}(\\d+){0,1}").matcher(expect).matches() && (format.equals(expect) || format.startsWith(expect.endsWith(".") ? expect : expect + "."))) {
                    deprecated = true;
                    break;
                }
            }
            if (deprecated) {
                animateViewOut(this.deprecatedContainerView);
            } else {
                resetState();
                // The cancel view is made visible just before this activity finishes and
                // RootActivity takes over.
                this.cancelView.setVisibility(View.VISIBLE);
                openRootActivity();
            }
        } else {
            // Stopping the runnable alone would leave the last dot state on screen, so the dot row
            // is also hidden.
            Toast.makeText(this, taskResult.getMessage(), Toast.LENGTH_SHORT).show();
            this.handler.removeCallbacks(this.progressRunnable);
            ViewTransitions.hide(this, this.progressView);
        }
    }

    private void openMarketPage(View view) {
        StringBuilder url = new StringBuilder();
        url.append("market://details?id=");
        url.append(getPackageName());
        startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url.toString())));
    }

    private void retryLoad() {
        loadSystemInfo();
    }

    /**
     * finish() removes this screen from the back stack, so Back from RootActivity does not return
     * here.
     */
    private void openRootActivity() {
        startActivity(new Intent(this, RootActivity.class));
        finish();
    }

    /**
     * Slides the logo upward by the container's height, stops the dots and hides them. The
     * container is shown once the slide ends.
     */
    private void animateViewOut(final View container) {
        TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, 0 - container.getHeight());
        translateAnimation.setDuration(500);
        // Fill-after keeps the logo at its moved position once the animation ends, instead of
        // snapping back.
        translateAnimation.setFillAfter(true);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
                // Moves the container up by its own height while the logo starts moving.
                container.setY(container.getY() - container.getHeight());
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ViewTransitions.show(LoadingFragmentActivity.this, container);
            }
        });
        // Pending dot ticks are removed first so none run after the dots are hidden.
        this.handler.removeCallbacks(this.progressRunnable);
        this.logoView.startAnimation(translateAnimation);
        ViewTransitions.hide(this, this.progressView);
    }

    /**
     * Used when the user is already authorized and the launch intent carries a URI. That URI is
     * copied onto the RootActivity intent so it can be handled there.
     */
    private void openRootActivityWithUri() {
        Intent intent = new Intent(this, RootActivity.class);
        Uri uri = getLaunchUri();
        if (uri != null) {
            intent.setData(uri);
        }
        startActivity(intent);
        finish();
    }

    /**
     * Each tick toggles one dot and reschedules itself every 250 ms until removeCallbacks stops
     * it. With three dots the index goes 0, 1, 2, then 3. At 3 no dot is toggled and the index
     * resets to 0, so one full cycle takes four ticks (1 s).
     */
    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            int i = 0;
            if (progressIndex < progressView.getChildCount()) {
                ProgressDotView frameView = (ProgressDotView) progressView.getChildAt(progressIndex);
                frameView.setFilled(!frameView.isFilled());
                i = progressIndex + 1;
            }
            // i stays 0 when the index has passed the last dot, which restarts the cycle.
            progressIndex = i;
            handler.postDelayed(progressRunnable, 250);
        }
    };

    /**
     * Shows the dot row and starts the ticks. A separate handler then starts the system-info
     * request after 2000 ms.
     */
    private void startProgress() {
        this.progressView.setVisibility(View.VISIBLE);
        this.handler.postDelayed(this.progressRunnable, 250);
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                retryLoad();
            }
        }, 2000);
    }

    /**
     * Pending ticks are removed before restarting so the runnable is not scheduled twice, which
     * would make the dots blink twice as fast.
     */
    public void restartProgress() {
        this.handler.removeCallbacks(this.progressRunnable);
        startProgress();
    }

    /**
     * Called by NetworkStateReceiver when connectivity is lost. It only shows a short toast and
     * does not stop a running request.
     */
    @Override
    public void onDisconnected() {
        Toast.makeText(this, "Отсутствует интернет соединение", Toast.LENGTH_SHORT).show();
    }

    /**
     * The connectivity receiver is registered only in the API 23+ branch. Until a connected
     * broadcast calls onConnected, no request is made.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Skips all layout setup and forwards the launch URI when the user is already authorized.
        if (MyApplication.getInstance().isAuthorized() && getLaunchUri() != null) {
            openRootActivityWithUri();
        } else {
            setContentView(R.layout.loading_fragment_activity);
            this.logoView = findViewById(R.id.loading_activity_logo_view);
            this.serviceModeContainerView = findViewById(R.id.loading_activity_service_mode_container_view);
            this.deprecatedOsContainerView = findViewById(R.id.loading_activity_deprecated_os_container_view);
            // Below API 23 the progress, cancel, update and receiver fields stay null and no
            // loading starts.
            if (Build.VERSION.SDK_INT < 23) {
                this.deprecatedOsContainerView.setVisibility(View.VISIBLE);
            } else {
                this.deprecatedContainerView = findViewById(R.id.loading_activity_deprecated_container_view);
                this.updateView = findViewById(R.id.loading_activity_update_view);
                this.updateView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        openMarketPage(view);
                    }
                });
                this.progressView = findViewById(R.id.loading_activity_progress_view);
                // The dot row is built in code with three dots. The runnable relies on every child
                // being a ProgressDotView.
                for (int i = 0; i < 3; i++) {
                    this.progressView.addView(new ProgressDotView(this));
                }
                this.progressView.setVisibility(View.INVISIBLE);
                this.cancelView = findViewById(R.id.loading_activity_cancel_view);
                this.cancelView.setVisibility(View.GONE);
                this.networkReceiver = new NetworkStateReceiver();
                this.networkReceiver.addListener(this);
                // The receiver is registered for connectivity-change broadcasts and reports to
                // this activity through the listener added above.
                registerReceiver(this.networkReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
            }
        }
    }

    /**
     * Releases everything onCreate or loading may have started: the receiver, the pending dot
     * ticks and the running request. A cancelled task cannot then deliver a result to a destroyed
     * activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // networkReceiver is null when onCreate took the early forward or the old-OS branch, so it
        // is unregistered only when it was registered.
        NetworkStateReceiver networkStateReceiver = this.networkReceiver;
        if (networkStateReceiver != null) {
            networkStateReceiver.removeListener(this);
            unregisterReceiver(this.networkReceiver);
        }
        Handler handler = this.handler;
        if (handler != null) {
            handler.removeCallbacks(this.progressRunnable);
        }
        // Cancels the request with interruption allowed.
        AsyncTask asyncTask = this.loadTask;
        if (asyncTask != null) {
            asyncTask.cancel(true);
        }
    }

    /**
     * Every connected broadcast starts the dots again and schedules a fresh request two seconds
     * later.
     */
    @Override
    public void onConnected() {
        startProgress();
    }
}
