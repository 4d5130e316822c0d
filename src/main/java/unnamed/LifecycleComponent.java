/*
 * Mirrors the host's lifecycle as callbacks, from inflation with its attributes and creation,
 * through view creation, start, resume, pause and stop, to view teardown and destruction, with
 * state saving and low-memory notices alongside.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

// Written for LifecycleDelegate and its queued actions: the late-arriving component they forward the host's lifecycle to.
public interface LifecycleComponent {
    void onInflate(Activity activity, Bundle attrs, Bundle savedInstanceState);

    void onCreate(Bundle savedInstanceState);

    View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroyView();

    /** Called when the host is destroyed. */
    void onDestroy();

    void onSaveInstanceState(Bundle outState);

    void onLowMemory();
}
