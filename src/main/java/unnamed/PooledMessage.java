/*
 * Keeps a shared pool of reusable message nodes, guarded by locking on the pool list. obtain takes
 * the most recently recycled node and overwrites its payload, request and next link, or allocates
 * a new node when the pool is empty.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

final class PooledMessage {
  private static final List<PooledMessage> POOL = new ArrayList<>();

  PooledMessage next;
  Object payload;
  ObjectKeyPair request;

  private PooledMessage(Object payload, ObjectKeyPair request) {
    this.payload = payload;
    this.request = request;
  }

  static PooledMessage obtain(ObjectKeyPair request, Object payload) {
    synchronized (POOL) {
      int pool_sz = POOL.size();
      if (pool_sz > 0) {
        PooledMessage msg = POOL.remove(pool_sz - 1);
        msg.payload = payload;
        msg.request = request;
        msg.next = null;

        return msg;
      }
    }
    return new PooledMessage(payload, request);

  }

  /**
   * Fields are cleared before pooling so a pooled node keeps no references alive; once 10000 nodes
   * are pooled, further recycled messages are dropped.
   */
  static void recycle(PooledMessage msg) {
    msg.payload = null;
    msg.request = null;
    msg.next = null;

    synchronized (POOL) {
      if (POOL.size() < 5000 * 2) {
        POOL.add(msg);
      }
    }
  }
}
