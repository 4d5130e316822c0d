/*
 * Stamps outgoing events with two clock readings and passes them to a request handler, as a
 * process-wide singleton reached through a component built in initialize. initialize must run
 * before getInstance. Building the recorder immediately starts a sync through the dispatcher.
 * newEvent turns a Component's name and extras into a Session and returns a descriptor that is
 * bound back to this recorder and carries its supported encodings.
 */
package unnamed;

import android.content.Context;

import java.util.Collections;
import java.util.Set;

public class TransportRecorder implements TransportFactory {

    /**
     * Volatile so the double-checked locking in initialize publishes the fully built component to
     * other threads.
     */
    private static volatile RecorderComponent instance = null;

    private final PreferenceStore wallClock;
    private final PreferenceStore monotonicClock;
    private final RequestHandler uploader;
    private final Orchestrator eventStore;

    /**
     * Only the first successful call builds the component; the context passed on any later call is
     * ignored.
     */
    public static void initialize(Context context) {
        if (instance == null) {
            synchronized (TransportRecorder.class) {
                if (instance == null) {
                    instance = AppComponent.builder()
                            .setContext(context)
                            .build();
                }
            }
        }
    }

    public static TransportRecorder getInstance() {
        // The volatile field is read once into a local, so the null check and the use see the same
        // value.
        RecorderComponent component = instance;
        if (component == null) {
            throw new IllegalStateException("Not initialized!");
        }
        return component.getRecorder();
    }

    /**
     * Dependencies are injected by the component; the dispatcher is not kept and is used only to
     * start a sync during construction.
     */
    TransportRecorder(
            PreferenceStore wallClock,
            PreferenceStore monotonicClock,
            RequestHandler uploader,
            Orchestrator eventStore,
            SyncDispatcher syncDispatcher
    ) {
        this.wallClock = wallClock;
        this.monotonicClock = monotonicClock;
        this.uploader = uploader;
        this.eventStore = eventStore;

        syncDispatcher.runSync();
    }

    @Override
    public void send(EventInput input, ExceptionCallback callback) {
        // The event's priority is copied onto the transport context before the request handler
        // receives the built event.
        uploader.handle(
                input.getContext().withPriority(input.getEvent().getPriority()),
                createEvent(input),
                callback
        );
    }

    private EventBuilder createEvent(EventInput input) {
        // Both times are read at the moment the event is built: the event time from wallClock and
        // the uptime from monotonicClock.
        return EventBuilder.builder()
                .setEventMillis(wallClock.getTime())
                .setUptimeMillis(monotonicClock.getTime())
                .setName(input.getEventName())
                .setPayload(new EventEncoding(input.getEncoding(), input.getPayload()))
                .setCode(input.getEvent().getCode())
                .build();
    }

    public Orchestrator getEventStore() {
        return this.eventStore;
    }

    public EventBuilderBase newEvent(Component component) {
        return new EventDescriptor(
                getSupportedEncodings(component),
                Session.builder()
                        .setName(component.getName())
                        .setExtras(component.getExtras())
                        .build(),
                this
        );
    }


    // Components that do not list their own encodings fall back to "proto"
    private static Set<Dependency> getSupportedEncodings(Component component) {
        if (component instanceof ItemSource) {
            // The set is wrapped in a read-only view, so callers cannot change the component's own
            // items through it.
            return Collections.unmodifiableSet(((ItemSource) component).getItems());
        } else {
            return Collections.singleton(Dependency.of("proto"));
        }
    }
}
