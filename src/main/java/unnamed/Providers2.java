package unnamed;

/**
 * Поставщик планировщиков.
 */
public final class Providers2 {
 public static final Providers2 INSTANCE = new Providers2();

 /**
  * These schedulers are read once when the class loads. The auxiliary scheduler is instead read
  * from its holder on every call.
  */
 private static final TaskScheduler ioScheduler = IoSchedulerHolder.SCHEDULER;
 private static final TaskScheduler uiScheduler = UiSchedulerHolder.SCHEDULER;
 private static final TaskScheduler defaultScheduler = DefaultSchedulerHolder.SCHEDULER;

 private Providers2() {
 }

 /**
  * Планировщик по умолчанию.
  */
 public static final TaskScheduler getDefaultScheduler() {
  return defaultScheduler;
 }

 /**
  * Вспомогательный планировщик.
  */
 public static final AuxiliaryScheduler getAuxiliaryScheduler() {
  return AuxiliarySchedulerHolder.SCHEDULER;
 }
}
