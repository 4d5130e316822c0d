package unnamed;

/*
 * Stub call that fails if it is ever dispatched.
 */
final class NoOpCallback extends RemoteCall<RemoteClient, Void> {
  /**
   * Built with null client and zero values; this instance is only a placeholder.
   */
  protected NoOpCallback() {
    super(null, false, 0);
  }

  @Override
  protected void dispatch(ApiResultTypes.Result result, ResultSink resultListener) {
    // Any dispatch is a programming error and always throws.
    throw new AbstractMethodError();
  }
}
