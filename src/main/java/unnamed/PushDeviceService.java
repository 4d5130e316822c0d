package unnamed;

// Progress callbacks that show nothing.
public class PushDeviceService extends ProgressView {

    /**
     * Passed wherever a progress view is required but nothing should appear.
     */
    @Override
    public void showProgress() {}

    @Override
    public void hideProgress() {}
}
