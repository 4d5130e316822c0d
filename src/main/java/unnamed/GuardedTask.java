package unnamed;

/** Runnable that skips its work while the host is disabled. */
abstract class GuardedTask implements Runnable {
  /** Set to the time this runnable was created. */
  final long startTime;
  /**
   * Elapsed-realtime reading taken at construction, so it reflects when the task was created, not
   * when it ran.
   */
  final long startElapsed;
  /** Passed on when an error is reported. */
  final boolean notifyOnError;
  final MeasurementService settings;

  GuardedTask(MeasurementService settings, boolean notifyOnError) {
    this.settings = settings;
    this.startTime = settings.clock.currentTimeMillis();
    this.startElapsed = settings.clock.elapsedRealtime();
    this.notifyOnError = notifyOnError;
  }

  abstract void execute();

  /** Runs when the task is skipped or has failed. */
  protected void onFinally() {}

  /** Subclasses should override {@link #execute()} instead. */
  @Override
  public final void run() {
    // A disabled host skips execute entirely but still gets the onFinally callback.
    if (MeasurementService.isDisabled(settings)) {
      this.onFinally();
      return;
    }
    try {
      execute();
    } catch (Exception e) {
      // Only Exception is caught; Errors propagate and onFinally is not called for them.
      MeasurementService.reportError(settings, e, false, this.notifyOnError);
      this.onFinally();
    }
  }
}
