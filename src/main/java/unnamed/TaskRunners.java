/*
 * Only a static constant lives here; the private constructor keeps the class from being
 * instantiated.
 */
package unnamed;

import java.util.concurrent.Executor;

/** Written for Tasks: the executor its await listeners run on. */
final class TaskRunners {
    /** Runs each call at once on the thread that completes the task. */
    static final Executor DEFAULT = Runnable::run;

    private TaskRunners() {
    }
}
