package unnamed;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.tasks.TaskCompletionSource;

/*
 * Stub call that fails if it is ever dispatched.
 */
final class NoOpCallback extends ApiCall<Api.Client, Void> {
  /**
   * Built with null client and zero values; this instance is only a placeholder.
   */
  protected NoOpCallback() {
    super(null, false, 0);
  }

  @Override
  protected void execute(Api.Client result, TaskCompletionSource<Void> resultListener) {
    // Any dispatch is a programming error and always throws.
    throw new AbstractMethodError();
  }
}
