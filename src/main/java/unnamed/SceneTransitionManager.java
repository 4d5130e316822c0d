/*
 * Starts view transitions on a scene root's next pre-draw pass. beginDelayedTransition marks the
 * root as pending, handles earlier transitions and attaches a SceneChangeListener. On pre-draw
 * that listener removes itself, records its transition in the per-thread running map and starts
 * it. On detach it clears the pending mark instead. pendingGroups is one static list, while the
 * running map is held weakly per thread and rebuilt empty once collected.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Tracks delayed transitions per scene root and starts each one on the
 * scene root's next pre-draw pass.
 */
public class SceneTransitionManager {

    /**
     * The transition used when none is given.
     */
    private static Transition defaultTransition = new AutoTransition();

    /**
     * Scene roots whose delayed transition is still waiting for the next pre-draw pass.
     */
    static ArrayList<ViewGroup> pendingGroups = new ArrayList<ViewGroup>();

    // Per-thread, weakly held map of running transitions by scene root.
    private static ThreadLocal<WeakReference<ArrayMap<ViewGroup, ArrayList<Transition>>>>
            runningTransitions =
            new ThreadLocal<WeakReference<ArrayMap<ViewGroup, ArrayList<Transition>>>>();

    /**
     * Starts a transition on the next pre-draw of the given scene root, unless one is
     * already pending there or the root is not ready.
     *
     * @param sceneRoot The root of the hierarchy whose changes are animated.
     * @param transition The transition to use for this change. A value of null will
     * cause the manager to use the default transition.
     */
    public static void beginDelayedTransition(final ViewGroup sceneRoot, Transition transition) {

        // Schedules at most one delayed transition per root until its next pre-draw or detach; a
        // root for which h.W returns false is skipped.
        if (pendingGroups.contains(sceneRoot) ||
                !androidx.core.view.h.W(sceneRoot)) {
            return;
        }

        pendingGroups.add(sceneRoot);
        Transition transitionClone = (transition != null ? transition : defaultTransition);
        // A null argument falls back to the shared default; all later steps use what clone()
        // returns rather than the given or default instance.
        transitionClone = transitionClone.clone();

        // Previous transitions are dealt with and the current scene cleared before the new
        // listener is attached.
        endPreviousTransitions(sceneRoot, transitionClone);
        SceneRoot.setCurrent(sceneRoot, null);
        addListeners(sceneRoot, transitionClone);
    }

    /**
     * Returns this thread's map, creating and storing a new empty one when none was set or the
     * earlier one was collected.
     */
    static ArrayMap<ViewGroup, ArrayList<Transition>> getRunningTransitions() {
        WeakReference<ArrayMap<ViewGroup, ArrayList<Transition>>> runningTransitionsWeak =
                runningTransitions.get();
        ArrayMap<ViewGroup, ArrayList<Transition>> runningTransitions = null;
        if(runningTransitionsWeak != null) {
            runningTransitions = runningTransitionsWeak.get();
            if(runningTransitions != null) return runningTransitions;
        }
        runningTransitions = new ArrayMap<ViewGroup, ArrayList<Transition>>();
        runningTransitionsWeak = new WeakReference<>(runningTransitions);
        SceneTransitionManager.runningTransitions.set(runningTransitionsWeak);
        return runningTransitions;
    }

    private static void addListeners(final ViewGroup sceneRoot, Transition transition) {
        if (transition == null || sceneRoot == null) {
            return;
        }
        SceneChangeListener listener = new SceneChangeListener(transition, sceneRoot);
        // Registers the same object for attach-state and pre-draw events; removeListeners later
        // drops both.
        sceneRoot.addOnAttachStateChangeListener(listener);
        sceneRoot.getViewTreeObserver().addOnPreDrawListener(listener);
    }

    /**
     * Calls U on each transition running on this root, then n(sceneRoot, true) on the new one,
     * then exits the root's current scene.
     */
    private static void endPreviousTransitions(ViewGroup sceneRoot, Transition transition) {
        final ArrayMap<ViewGroup, ArrayList<Transition>> runningTransitions = getRunningTransitions();
        ArrayList<Transition> previousRunningTransitions = runningTransitions.get(sceneRoot);
        if (previousRunningTransitions != null && previousRunningTransitions.size() > 0) {
            for (Transition runningTransition : previousRunningTransitions) {
                runningTransition.U(sceneRoot);
            }
        }
        if (transition != null) {
            transition.n(sceneRoot, true);
        }
        SceneRoot sceneWrapper = SceneRoot.getCurrent(sceneRoot);
        if (sceneWrapper != null) {
            sceneWrapper.exit();
        }
    }

    /**
     * One instance per scheduled transition, serving as both the pre-draw and the detach listener
     * for its root.
     */
    private static class SceneChangeListener implements ViewTreeObserver.OnPreDrawListener,
            View.OnAttachStateChangeListener {

        Transition transition;
        ViewGroup sceneRoot;

        SceneChangeListener(Transition transition, ViewGroup sceneRoot) {
            this.transition = transition;
            this.sceneRoot = sceneRoot;
        }

        private void removeListeners() {
            sceneRoot.getViewTreeObserver().removeOnPreDrawListener(this);
            sceneRoot.removeOnAttachStateChangeListener(this);
        }

        @Override
        public boolean onPreDraw() {
            // Removing the listeners first makes this run only once per scheduling.
            removeListeners();

            // If the root is no longer pending, nothing starts; returning true lets the draw go
            // ahead.
            if (!pendingGroups.remove(sceneRoot)) {
                return true;
            }

            final ArrayMap<ViewGroup, ArrayList<Transition>> runningTransitions = getRunningTransitions();
            ArrayList<Transition> currentTransitions = runningTransitions.get(sceneRoot);

            ArrayList<Transition> previousRunningTransitions = null;
            if (currentTransitions == null) {
                currentTransitions = new ArrayList<Transition>();
                runningTransitions.put(sceneRoot, currentTransitions);
            } else if (currentTransitions.size() > 0) {
                // Copied before the new transition is added, so the loop below covers only earlier
                // transitions.
                previousRunningTransitions = new ArrayList<Transition>(currentTransitions);
            }

            currentTransitions.add(transition);

            // Drop the transition from the running list once it ends
            transition.b(new TransitionEndListener() {
                @Override
                public void onTransitionEnd(Transition transition) {
                    // The list is looked up at end time through the map and root captured here.
                    ArrayList<Transition> currentTransitions = runningTransitions.get(sceneRoot);
                    currentTransitions.remove(transition);
                    transition.W(this);
                }
            });
            transition.n(sceneRoot, false);

            if (previousRunningTransitions != null) {
                for (Transition previousTransition : previousRunningTransitions) {
                    // Y is called on each earlier transition after the new one is registered, and
                    // V then runs on the new one.
                    previousTransition.Y(sceneRoot);
                }
            }
            transition.V(sceneRoot);
            return true;
        }

        @Override
        public void onViewAttachedToWindow(View v) {

        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            // Clearing the pending mark lets a later beginDelayedTransition schedule this root
            // again; running transitions get Y and this one gets o(true).
            removeListeners();
            pendingGroups.remove(sceneRoot);
            final ArrayList<Transition> currentTransitions = getRunningTransitions().get(sceneRoot);
            if (currentTransitions != null && currentTransitions.size() > 0) {
                for (Transition runningTransition : currentTransitions) {
                    runningTransition.Y(sceneRoot);
                }
            }
            transition.o(true);
        }
    }

}
