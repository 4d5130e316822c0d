/*
 * Forwards its start, stop and destroy callbacks to a FragmentLifecycle and its low-memory
 * callback to an attached RequestManager2, and links itself into a tree of such fragments. On
 * attach it asks RequestManagerRetriever for the fragment tied to the activity's support fragment
 * manager and, unless that fragment is itself, registers as its child. On detach it unregisters
 * and clears the link. The request manager is set from outside and may stay null.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;

import androidx.fragment.app.Fragment;

import java.util.HashSet;

public class ComponentFragment extends Fragment {
    /**
     * Receives onStart, onStop and onDestroy; the no-argument constructor supplies a fresh one.
     */
    private final FragmentLifecycle lifecycle;
    private final LifecycleListener lifecycleListener = new LifecycleListenerImpl();
    /**
     * Filled by onAttach of other fragments; being a set, a repeated attach of the same child adds
     * it once.
     */
    private final HashSet<ComponentFragment> childFragments = new HashSet<>();
    private ComponentFragment parentFragment;
    private RequestManager2 requestManager;

    public ComponentFragment() {
        this(new FragmentLifecycle());
    }

    @SuppressLint("ValidFragment")
    public ComponentFragment(FragmentLifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }

    private void addChildFragment(ComponentFragment child) {
        childFragments.add(child);
    }

    private void removeChildFragment(ComponentFragment child) {
        childFragments.remove(child);
    }

    FragmentLifecycle getFragmentLifecycle() {
        return lifecycle;
    }

    public RequestManager2 getRequestManager() {
        return requestManager;
    }

    public LifecycleListener getLifecycleListener() {
        return lifecycleListener;
    }

    public void setRequestManager(RequestManager2 requestManager) {
        this.requestManager = requestManager;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs after super.onAttach so getActivity is already set; the retrieved fragment becomes
        // this fragment's parent even when it is this fragment itself.
        ComponentFragment rootFragment = RequestManagerRetriever.get().getFragment(getActivity().getSupportFragmentManager());
        this.parentFragment = rootFragment;
        // The root fragment gets itself back here, so this check keeps it out of its own child
        // set.
        if (rootFragment != this) {
            rootFragment.addChildFragment(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.lifecycle.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        ComponentFragment componentFragment = this.parentFragment;
        if (componentFragment != null) {
            componentFragment.removeChildFragment(this);
            // Clearing the link makes a repeated onDetach a no-op.
            this.parentFragment = null;
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        RequestManager2 requestManager = this.requestManager;
        // Null until setRequestManager has been called, in which case low memory is only passed to
        // the superclass.
        if (requestManager != null) {
            requestManager.onLowMemory();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        this.lifecycle.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        this.lifecycle.onStop();
    }

    private class LifecycleListenerImpl implements LifecycleListener { }
}
