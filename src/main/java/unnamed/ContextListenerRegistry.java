/*
 * Keeps ContextListener instances and the latest Context. setContext stores the context and
 * notifies every registered listener. addListener notifies a new listener at once if a context is
 * already set. clearContext drops the context without telling anyone.
 */
package unnamed;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class ContextListenerRegistry {

  private final Set<ContextListener> listeners = new CopyOnWriteArraySet<>();
  private volatile Context context;

  public void addListener(ContextListener contextListener) {
    if (context != null) {
      contextListener.onContextAvailable(context);
    }
    listeners.add(contextListener);
  }

  public void clearContext() {
    context = null;
  }

  public void setContext(Context context) {
    this.context = context;
    for (ContextListener listener : listeners) {
      listener.onContextAvailable(context);
    }
  }
}
