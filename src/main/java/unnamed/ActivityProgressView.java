/*
 * Forwards show and hide to setProgressVisible on the controller, with true and false.
 */
package unnamed;

/**
 * Shows the activity's progress overlay while a task runs.
 */
public class ActivityProgressView extends ProgressView {
    /**
     * Must not be null: both methods call it without a check.
     */
    private ProgressActivity controller;

    public ActivityProgressView(ProgressActivity controller) {
        this.controller = controller;
    }
    @Override
    public void hideProgress() {
        controller.setProgressVisible(false);
    }
    @Override
    public void showProgress() {
        controller.setProgressVisible(true);
    }
}
