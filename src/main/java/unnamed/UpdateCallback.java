package unnamed;

import android.os.Bundle;

class UpdateCallback<T> extends AppUpdateCallbackStub {
  final PackageInfoClient outer;
  final Logger3 logger;
  final ResultHolder3<T> listener;

  UpdateCallback(PackageInfoClient client, Logger3 logger, ResultHolder3 listener) {
    this.outer = client;
    this.logger = logger;
    this.listener = listener;
  }

  @Override
  public void onSuccess(Bundle state) {
    outer.serviceManager.release();
    logger.info("onRequestInfo");
  }

  @Override
  public void onFailure(Bundle state) {
    outer.serviceManager.release();
    logger.info("onCompleteUpdate");
  }
}
