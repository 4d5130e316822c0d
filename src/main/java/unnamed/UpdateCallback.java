/*
 * Callback for update-service replies. On either a result or completion it releases the client's
 * serviceManager and then logs which of the two replies arrived.
 */
package unnamed;

import android.os.Bundle;

class UpdateCallback<T> extends AppUpdateCallbackStub {
  final PackageInfoClient outer;
  final Logger3 logger;
  final com.google.android.gms.tasks.TaskCompletionSource<T> listener;

  UpdateCallback(PackageInfoClient client, Logger3 logger, com.google.android.gms.tasks.TaskCompletionSource<T> listener) {
    this.outer = client;
    this.logger = logger;
    this.listener = listener;
  }

  @Override
  public void onResult(Bundle state) {
    outer.serviceManager.release();
    logger.info("onRequestInfo");
  }

  @Override
  public void onCompleted(Bundle state) {
    outer.serviceManager.release();
    logger.info("onCompleteUpdate");
  }
}
