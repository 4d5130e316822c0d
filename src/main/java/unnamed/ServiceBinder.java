/*
 * Runs all work for one remote service on a single background thread. runTask either runs a task
 * against the bound service or queues it and starts binding. The connection callbacks call the
 * static helpers to update service, binding and serviceConnection. Binder death and unbinding
 * clear this state, so the next task binds again.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.List;

/**
 * Written for the play-core service-binding copies (UnbindTask, OwnerCallbackAction,
 * BinderAttachTask, ServiceConnectionImpl): binds a remote service on first use, queues the
 * tasks that come while binding, runs them on its own thread once connected, and unbinds on
 * release.
 */
public final class ServiceBinder {
    final Context context;
    final Logger3 logger;
    final BinderProxyFactory<?> interfaceFactory;
    /**
     * Tasks waiting for the connection; when a bind fails, each one with a result holder is failed
     * and the list is cleared.
     */
    final List<Runnable> pendingTasks = new ArrayList<>();
    private final String name;
    private final Intent intent;
    private final IBinder.DeathRecipient deathRecipient = this::onBinderDied;
    private Handler handler;
    /**
     * True while a bind is in progress, so tasks that arrive meanwhile only join the queue and do
     * not bind a second time.
     */
    private boolean binding;
    ServiceConnection serviceConnection;
    IInterface service;

    public ServiceBinder(Context context, Logger3 logger, String name, Intent intent, BinderProxyFactory<?> interfaceFactory) {
        this.context = context;
        this.logger = logger;
        this.name = name;
        this.intent = intent;
        this.interfaceFactory = interfaceFactory;
    }

    /** Runs the task once the service is bound; a failure goes to its result holder. */
    public void execute(ServiceTask task) {
        post(new OwnerCallbackAction(this, task.getResultHolder(), task));
    }

    /** Unbinds from the service, if bound. */
    public void release() {
        post(new UnbindTask(this));
    }

    public IInterface getService() {
        return service;
    }

    /**
     * Synchronized so that two first calls cannot start two threads; every posted runnable then
     * runs in post order on that one thread.
     */
    synchronized void post(Runnable runnable) {
        if (handler == null) {
            HandlerThread thread = new HandlerThread(name, android.os.Process.THREAD_PRIORITY_BACKGROUND);
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        handler.post(runnable);
    }

    /** Runs the task now when connected; else queues it and binds, if not binding already. */
    static void runTask(ServiceBinder owner, ServiceTask task) {
        if (owner.service != null) {
            task.run();
            return;
        }
        owner.pendingTasks.add(task);
        if (owner.binding) {
            return;
        }
        owner.logger.log("Initiate binding to the service.");
        owner.serviceConnection = new ServiceConnectionImpl(owner);
        owner.binding = true;
        // When bindService returns false, no connection will come, so the queued tasks are failed
        // at once.
        if (!owner.context.bindService(owner.intent, owner.serviceConnection, Context.BIND_AUTO_CREATE)) {
            owner.logger.log("Failed to bind to the service.");
            owner.binding = false;
            for (Runnable pending : owner.pendingTasks) {
                // Entries that are not ServiceTasks, or that have no holder, are dropped without a
                // result.
                TaskCompletionSource<?> holder = pending instanceof ServiceTask ? ((ServiceTask) pending).getResultHolder() : null;
                if (holder != null) {
                    holder.trySetException(new IllegalStateException("Failed to bind to the service."));
                }
            }
            owner.pendingTasks.clear();
        }
    }

    /** Watches the connected service, so its death drops it. */
    static void linkToDeath(ServiceBinder owner) {
        owner.logger.log("linkToDeath");
        try {
            owner.service.asBinder().linkToDeath(owner.deathRecipient, 0);
        } catch (RemoteException e) {
            owner.logger.error("linkToDeath failed: %s", e);
        }
    }

    static void finishBinding(ServiceBinder owner) {
        owner.binding = false;
    }

    /** Stops watching the service and ends binding; the caller drops the service itself. */
    static void releaseService(ServiceBinder owner) {
        if (owner.service != null) {
            owner.logger.log("unlinkToDeath");
            owner.service.asBinder().unlinkToDeath(owner.deathRecipient, 0);
        }
        owner.binding = false;
    }

    /** Forgets the connection once unbound, so the next task binds anew. */
    static void notifyUnbound(ServiceBinder owner) {
        owner.serviceConnection = null;
    }

    /**
     * Runs on whichever thread reports the death; the cleanup is posted so that it runs in order
     * with the queued tasks.
     */
    private void onBinderDied() {
        logger.log("reportBinderDeath");
        post(() -> {
            releaseService(this);
            // With service null and binding false, the next runTask queues its task and binds
            // anew.
            service = null;
        });
    }
}
