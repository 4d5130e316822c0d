/*
 * A callback that receives one ResultSource.Result through onResult.
 */
package unnamed;

public interface ResultCallback2 {
    void onResult(ResultSource.Result result);
}
