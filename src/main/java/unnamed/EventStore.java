package unnamed;

import java.io.Closeable;

/**
 * Stores events per session. It is Closeable, so whoever opens it must close it.
 */
public interface EventStore extends Closeable {
    PersistedEvent persist(Session session, EventBuilder builder);

    boolean hasPendingEvents(Session session);

    Iterable<Session> getTransportContexts();

    long getNextCallTime(Session session);

    void setNextCallTime(Session session, long timeMillis);

    int cleanUp();

    void deleteEvents(Iterable<PersistedEvent> events);

    void markFailed(Iterable<PersistedEvent> events);

    Iterable<PersistedEvent> loadEvents(Session session);
}
