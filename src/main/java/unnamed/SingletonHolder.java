/*
 * Creates one SettingsStore on the first get and returns it afterwards. getOrCreate is
 * synchronized, so concurrent first calls create only one store, and it uses the application
 * context when available so the caller's shorter-lived context is not kept.
 */
package unnamed;

import android.content.Context;

public class SingletonHolder {
  private static SingletonHolder instance = new SingletonHolder();
  private SettingsStore service;

  public SingletonHolder() {
    this.service = null;
  }

  public static SettingsStore get(Context context) { return instance.getOrCreate(context); }

  public final synchronized SettingsStore getOrCreate(Context context) {
    if(service==null) {
      if (context.getApplicationContext() != null) {
        context = context.getApplicationContext();
      }
      SettingsStore store = new SettingsStore(context);
      service = store;
    }

    return service;
  }
}
