/*
 * Callback contract with three no-argument notifications: next, stop and finish.
 */
package unnamed;

public interface ProcessCallbacks {
    void onNext();
    void onStop();
    void onFinish();
}
