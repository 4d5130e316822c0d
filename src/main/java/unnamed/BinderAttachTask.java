/*
 * Runs once a service binder arrives. It turns the binder into the owner's interface through the
 * owner's factory and stores it on the owner. It then links to death and finishes binding. Last,
 * it runs the tasks queued before the connection and clears that queue.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

final class BinderAttachTask extends ServiceTask {
    final ServiceConnectionImpl outer;
    final IBinder binder;

    BinderAttachTask(ServiceConnectionImpl connection, IBinder service) {
        this.outer = connection;
        binder = service;
    }

    @Override
    public final void execute() {
        // The cast needs the owner's factory to return an IInterface for this binder.
        IInterface service = (IInterface) outer.owner.interfaceFactory.asInterface(binder);
        outer.owner.service = service;
        ServiceBinder.linkToDeath(outer.owner);
        ServiceBinder.finishBinding(outer.owner);
        // Run the work queued while the service was not yet connected
        for (Runnable runnable: outer.owner.pendingTasks) {
            runnable.run();
        }
        // The queue is cleared only after every queued task has run, so each task sees the service
        // already set on the owner.
        outer.owner.pendingTasks.clear();
    }
}
