package unnamed;

/**
 * Turns scanning off while progress is shown and back on when it ends.
 */
public class ScanToggleCallback extends ProgressView {
    private ProgressActivity controller;

    public ScanToggleCallback(ProgressActivity controller) {
        this.controller = controller;
    }
    @Override
    public void onPause() {
        controller.setScanEnabled(false);
    }
    @Override
    public void onResume() {
        controller.setScanEnabled(true);
    }
}
