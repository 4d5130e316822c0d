/*
 * execute calls ServiceBinder.releaseService with the owner before it nulls owner.service, so the
 * release runs while the field still holds the lost service.
 */
package unnamed;

/** Written for ServiceConnectionImpl: drops the lost service, so the next call binds again. */
final class OnServiceDisconnectedTask extends ServiceTask {
    final ServiceConnectionImpl outer;

    OnServiceDisconnectedTask(ServiceConnectionImpl connection) {
        this.outer = connection;
    }

    @Override
    protected final void execute() {
        ServiceBinder.releaseService(outer.owner);
        outer.owner.service = null;
    }
}
