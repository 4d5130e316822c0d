package unnamed;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * A {@link ContentObserver} that flags {@link SyncState} as changed whenever the observed content changes.
 */
final class ChangeObserver extends ContentObserver {

  /**
   * The handler is ignored; super(null) means onChange is delivered with no handler.
   */
  ChangeObserver(Handler handler) {
    super(null);
  }

  @Override
  public final void onChange(boolean selfChange) {
    // Only raises the flag; whoever reads SyncState must reset it.
    SyncState.contentChanged.set(true);
  }
}
