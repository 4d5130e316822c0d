/*
 * start runs the subclass's load once; all three change hooks just ask the screen to redraw its
 * schedules, and destroy does nothing unless a subclass overrides it.
 */
package unnamed;

/**
 * Loads a credit's payment schedule into a CreditPaymentDataHolder for a ScreenView; subclasses
 * say how (load). A change of the date filter or of the chosen payment redraws the list.
 */
public abstract class PaymentDataLoader {
    protected final ScreenView screen;
    protected final CreditPaymentDataHolder dataHolder;

    public PaymentDataLoader(ScreenView screen, CreditPaymentDataHolder dataHolder) {
        this.screen = screen;
        this.dataHolder = dataHolder;
    }

    protected abstract void load();

    public void start() {
        load();
    }

    public void onDateFromChanged() {
        screen.updateSchedules();
    }

    public void onDateToChanged() {
        screen.updateSchedules();
    }

    public void onScheduleChanged() {
        screen.updateSchedules();
    }

    /**
     * An empty hook for subclasses that hold resources to release.
     */
    public void destroy() {
    }
}
