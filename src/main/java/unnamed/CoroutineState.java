/*
 * Names three distinct states; the constants carry no data or behaviour.
 */
package unnamed;

public enum CoroutineState {
    COROUTINE_SUSPENDED,
    UNDECIDED,
    RESUMED
}
