/*
 * Self-typed interface: register returns T, so registration calls can be chained.
 */
package unnamed;

public interface Registrable<T extends Registrable<T>> {
  <U> T register(Class<U> type, IoBiConsumer<? super U> binder);
}
