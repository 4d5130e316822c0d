/*
 * Callback reporting either success or failure with its exception.
 */
package unnamed;

public interface ResultCallback3 {
    void onSuccess();

    void onError(Exception e);
}
