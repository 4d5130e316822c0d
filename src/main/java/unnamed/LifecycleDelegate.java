/*
 * Forwards lifecycle callbacks to a component that is created asynchronously. While presenter is
 * null, callbacks that need it are queued in pendingActions, and any bundles passed in are merged
 * into savedState. Each such call also asks startLoading to create the component, passing the
 * shared callback. Teardown callbacks that arrive with no presenter trim queued actions by level
 * instead. onStart has level 4 and onResume has level 5. onPause trims at 5, onStop at 4,
 * onDestroyView at 2 and onDestroy at 1.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RecentlyNonNull;

import java.util.LinkedList;

public abstract class LifecycleDelegate<T extends LifecycleComponent> {
    /**
     * A queued lifecycle step. Its level ranks it, so teardown can drop queued steps from the tail
     * of the queue.
     */
    interface PendingAction {
        void run(LifecycleComponent component);

        int getLevel();
    }

    /**
     * Null until loading completes; while it is null, lifecycle work is queued rather than run.
     */
    T presenter;

    /**
     * A merged copy of the bundles passed in while waiting. onSaveInstanceState hands it back when
     * there is no presenter.
     */
    Bundle savedState;

    LinkedList<PendingAction> pendingActions;

    private final DelegateCallback<T> callback = new DelegateReadyCallback(this);

    // Drops queued actions from the end whose level is at or above the given one.
    private void removePendingAtOrAbove(int level) {
        // Only the tail of the queue is trimmed, and trimming stops at the first action below the
        // level. For example, with start (4) then resume (5) queued, onPause removes resume only,
        // and a later onStop removes start.
        while (!this.pendingActions.isEmpty() && this.pendingActions.getLast().getLevel() >= level) {
            this.pendingActions.removeLast();
        }
    }

    // Runs the action right away if the component exists, otherwise queues it and requests the component.
    private void enqueue(Bundle savedState, @RecentlyNonNull PendingAction action) {
        T p = this.presenter;
        if (p != null) {
            action.run(p);
        } else {
            if (this.pendingActions == null) {
                this.pendingActions = new LinkedList();
            }

            this.pendingActions.add(action);
            if (savedState != null) {
                Bundle s = this.savedState;
                if (s == null) {
                    // The first bundle is cloned, so later putAll merges do not alter the caller's
                    // bundle. Later bundles overwrite keys they share with earlier ones.
                    this.savedState = (Bundle) savedState.clone();
                } else {
                    s.putAll(savedState);
                }
            }

            // Called for every action queued while presenter is null, not only the first one.
            this.startLoading(this.callback);
        }

    }

    protected abstract void startLoading(@RecentlyNonNull DelegateCallback<T> callback);

    @RecentlyNonNull
    public T getPresenter() {
        return this.presenter;
    }

    protected void showErrorView(@RecentlyNonNull FrameLayout root) {
        buildErrorView(root);
    }

    /**
     * Reads the Play services status code and shows its message in a vertical layout. A button is
     * added only when a resolution intent exists; it gets the id android.R.id.button1 and its
     * click listener is given that intent.
     */
    public static void buildErrorView(@RecentlyNonNull FrameLayout root) {
        com.google.android.gms.common.GoogleApiAvailabilityLight queryable = com.google.android.gms.common.GoogleApiAvailabilityLight.getInstance();
        Context context = root.getContext();
        int errorCode = queryable.isGooglePlayServicesAvailable(context);
        String error = ErrorMessages.getErrorMessage(context, errorCode);
        String action = ErrorMessages.getErrorButtonText(context, errorCode);
        LinearLayout layout = new LinearLayout(root.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        root.addView(layout);
        TextView errorTextView = new TextView(root.getContext());
        errorTextView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        errorTextView.setText(error);
        layout.addView(errorTextView);
        Intent intent = queryable.getErrorResolutionIntent(context, errorCode, (String)null);
        if (intent != null) {
            Button btn = new Button(context);
            btn.setId(android.R.id.button1);
            btn.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            btn.setText(action);
            layout.addView(btn);
            btn.setOnClickListener(new IntentClickListener(context, intent));
        }

    }

    public void onCreate(@RecentlyNonNull Bundle savedInstanceState) {
        this.enqueue(savedInstanceState, new CreateAction(this, savedInstanceState));
    }

    @RecentlyNonNull
    public View onCreateView(@RecentlyNonNull LayoutInflater inflater, @RecentlyNonNull ViewGroup container, @RecentlyNonNull Bundle savedInstanceState) {
        FrameLayout frameLayout = new FrameLayout(inflater.getContext());
        this.enqueue(savedInstanceState, new FragmentPageBinder(this, frameLayout, inflater, container, savedInstanceState));
        // If enqueue could not run the binder right away, the frame shows the error view. The
        // queued binder receives this same frame.
        if (this.presenter == null) {
            this.showErrorView(frameLayout);
        }

        return frameLayout;
    }

    public void onStart() {
        this.enqueue((Bundle) null, new PendingAction() {
            @Override
            public void run(LifecycleComponent component) {
                component.onStart();
            }

            @Override
            public int getLevel() {
                return 4;
            }
        });
    }

    public void onResume() {
        this.enqueue((Bundle) null, new PendingAction() {
            @Override
            public void run(LifecycleComponent component) {
                component.onResume();
            }

            @Override
            public int getLevel() {
                return 5;
            }
        });
    }

    public void onActivityCreated(@RecentlyNonNull Activity activity, @RecentlyNonNull Bundle savedInstanceState, @RecentlyNonNull Bundle savedState) {
        this.enqueue(savedState, new ActivityCreatedAction(this, activity, savedInstanceState, savedState));
    }

    /**
     * Not queued: with no presenter, the call is dropped.
     */
    public void onLowMemory() {
        T p = this.presenter;
        if (p != null) {
            p.onLowMemory();
        }

    }

    public void onPause() {
        T p = this.presenter;
        if (p != null) {
            p.onPause();
        } else {
            // With no presenter, any queued resume step is discarded.
            this.removePendingAtOrAbove(5);
        }

    }

    public void onDestroy() {
        if (this.presenter != null) {
            // With a presenter present, enqueue runs the destroy action immediately.
            this.enqueue((Bundle) null, new DestroyAction(this));
        } else {
            this.removePendingAtOrAbove(1);
        }
    }

    public void onSaveInstanceState(@RecentlyNonNull Bundle outState) {
        T p = this.presenter;
        if (p != null) {
            p.onSaveInstanceState(outState);
        } else {
            // Without a presenter, the bundles collected while waiting are saved instead.
            Bundle s = this.savedState;
            if (s != null) {
                outState.putAll(s);
            }
        }

    }

    public void onDestroyView() {
        if (this.presenter != null) {
            this.enqueue((Bundle) null, new DestroyViewAction(this));
        } else {
            this.removePendingAtOrAbove(2);
        }
    }

    public void onStop() {
        T p = this.presenter;
        if (p != null) {
            p.onStop();
        } else {
            this.removePendingAtOrAbove(4);
        }

    }
}
