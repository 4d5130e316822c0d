/*
 * Singleton holding coroutine dispatchers behind static getters. The default getter returns
 * Dispatchers.Default, captured when the class loads. The auxiliary getter looks up
 * Dispatchers.Main on each call.
 */
package unnamed;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

/**
 * Поставщик планировщиков.
 */
public final class Providers2 {
 public static final Providers2 INSTANCE = new Providers2();

 private static final CoroutineDispatcher ioScheduler = Dispatchers.getIO();
 private static final CoroutineDispatcher uiScheduler = Dispatchers.getUnconfined();
 private static final CoroutineDispatcher defaultScheduler = Dispatchers.getDefault();

 private Providers2() {
 }

 /**
  * Планировщик по умолчанию.
  */
 public static final CoroutineDispatcher getDefaultScheduler() {
  return defaultScheduler;
 }

 /**
  * Вспомогательный планировщик.
  */
 public static final MainCoroutineDispatcher getAuxiliaryScheduler() {
  return Dispatchers.getMain();
 }
}
