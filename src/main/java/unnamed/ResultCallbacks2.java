package unnamed;

/**
 * Combines result, error and cancel callbacks into one interface.
 */
interface ResultCallbacks2<T> extends ResultListener<T>, ErrorListener, CancelListener {
}
