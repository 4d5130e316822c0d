/*
 * Callable that reads one long from SharedPreferences under a fixed key, giving the stored default
 * when the key is absent. As a raw Callable, call returns a boxed Long typed as Object.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.concurrent.Callable;

final class LongPreferenceCallable implements Callable {

  private final SharedPreferences preferences;
  private final String key;
  private final Long defaultValue;

  LongPreferenceCallable(SharedPreferences sharedPreferences, String key, Long defaultValue) {
    this.preferences = sharedPreferences;
    this.key = key;
    this.defaultValue = defaultValue;
  }

  @Override
  public final Object call() {
    return preferences.getLong(key, defaultValue);
  }
}
