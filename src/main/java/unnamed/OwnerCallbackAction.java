/*
 * A ServiceTask that, when executed, passes its owner and stored callback task to
 * ServiceBinder.runTask. The TaskCompletionSource goes only to the ServiceTask constructor.
 */
package unnamed;

final class OwnerCallbackAction extends ServiceTask {
    final ServiceBinder owner;
    final ServiceTask callback;

    OwnerCallbackAction(ServiceBinder owner, com.google.android.gms.tasks.TaskCompletionSource<?> wakeup, ServiceTask callback) {
        super(wakeup);
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void execute() {
        ServiceBinder.runTask(owner, callback);
    }
}
