/*
 * Contract for a per-context event store. Callers persist events, check for and load pending ones,
 * read and set each context's next call time, then delete sent events or mark failed ones.
 * Extending Closeable lets callers release the store with close or try-with-resources.
 */
package unnamed;

import com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import java.io.Closeable;

public interface EventStore extends Closeable {
    PersistedEvent persist(TransportContext session, EventInternal builder);

    boolean hasPendingEvents(TransportContext session);

    Iterable<TransportContext> getTransportContexts();

    long getNextCallTime(TransportContext session);

    void setNextCallTime(TransportContext session, long timeMillis);

    int cleanUp();

    void deleteEvents(Iterable<PersistedEvent> events);

    void markFailed(Iterable<PersistedEvent> events);

    Iterable<PersistedEvent> loadEvents(TransportContext session);
}
