/*
 * Adapts a builder's execute function into an ApiCall: the features, auto-load flag and minimum
 * version go to the base class, and the function completes the task source.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * The ApiCall that ApiCall.Builder builds: it runs the builder's execute function, and a call
 * that the remote side fails fails the task.
 */
final class BuiltApiCall<A extends Api.Client, ResultT> extends ApiCall<A, ResultT> {
    private final ApiCall.Builder<A, ResultT> builder;

    BuiltApiCall(ApiCall.Builder<A, ResultT> builder, Feature[] features, boolean autoLoad, int minVersion) {
        super(features, autoLoad, minVersion);
        this.builder = builder;
    }

    @Override
    protected void execute(A client, TaskCompletionSource<ResultT> source) {
        try {
            // Only a RemoteException becomes a failed task; any other exception leaves this method
            // uncaught.
            builder.executeFunction.accept(client, source);
        } catch (RemoteException e) {
            source.setException(e);
        }
    }
}
