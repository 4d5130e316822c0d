package unnamed;

/**
 * A single-method callback meant to receive a value.
 *
 * @param <S> the result type this callback receives.
 */
public interface ValueCallback<S> {

    /**
     * Accepts a value.
     *
     * @param result the value this callback receives.
     */
    void accept(S result);
}
