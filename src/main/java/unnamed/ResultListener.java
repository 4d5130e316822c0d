/*
 * Callback invoked with a successful result of type TResult.
 */
package unnamed;

public interface ResultListener<TResult> {

    void onSuccess(TResult result);
}
