package unnamed;

/**
 * Callback that receives a result.
 */
public interface ResultCallback6<ResultT> {
    /**
     * @param result The result of the operation.
     */
    public void onResult(ResultT result);
}
