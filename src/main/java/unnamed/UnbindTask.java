/*
 * Service task that, only while a service is bound, logs, unbinds the connection, releases and
 * clears the service, then sends the unbind notice; otherwise it does nothing.
 */
package unnamed;

final class UnbindTask extends ServiceTask {
    final ServiceBinder manager;

    UnbindTask(ServiceBinder serviceBinder) {
        manager = serviceBinder;
    }

    @Override
    public final void execute() {
        if (manager.service != null) {
            manager.logger.log("Unbind from service.");
            manager.context.unbindService(manager.serviceConnection);
            ServiceBinder.releaseService(manager);
            // Clearing the field before the notice means a second run does nothing.
            manager.service = null;
            ServiceBinder.notifyUnbound(manager);
        }
    }
}
