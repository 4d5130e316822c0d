/*
 * An immutable value object that pairs a stored event's id with its transport context and event.
 * It equals any PersistedEvent with the same id, context and event, and its hash code mixes those
 * same three fields, so equals and hashCode stay consistent.
 */
package unnamed;

import com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;

final class PersistedEvent2 extends PersistedEvent {
  private final long eventId;
  private final TransportContext transportContext;
  private final EventInternal event;

  PersistedEvent2(long eventId, TransportContext transportContext, EventInternal event) {
    this.eventId = eventId;
    // Both references are rejected when null, so equals, hashCode and toString can use them
    // without checks.
    if (transportContext == null)
      throw new NullPointerException("Null transportContext"); 
    this.transportContext = transportContext;
    if (event == null)
      throw new NullPointerException("Null event"); 
    this.event = event;
  }

  @Override
  public EventInternal getEvent() {
    return this.event;
  }

  @Override
  public long getId() {
    return this.eventId;
  }

  @Override
  public TransportContext getTransportContext() {
    return this.transportContext;
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == this)
      return true; 
    if (obj instanceof PersistedEvent) {
      PersistedEvent persistedEvent = (PersistedEvent)obj;
      return ((this.eventId == persistedEvent.getId() && this.transportContext.equals(persistedEvent.getTransportContext())) && this.event.equals(persistedEvent.getEvent()));
    } 
    return false;
  }

  @Override
  public int hashCode() {
    long id = this.eventId;
    // Folds the long id into an int by XORing its high and low halves; for example, id 2^32 + 5
    // gives 1 ^ 5 = 4. That result is XORed with a fixed constant, then the context hash and the
    // event hash are each mixed in by multiplying by 1000003 and XORing.
    return (((int)(id ^ id >>> 32L) ^ 0xF4243) * 1000003 ^ this.transportContext.hashCode()) * 1000003 ^ this.event.hashCode();
  }

  @Override
  public String toString() {
    long id = this.eventId;
    TransportContext session = this.transportContext;
    EventInternal eventBuilder = this.event;
    // 111 is only the starting buffer capacity; the builder grows if the text is longer.
    StringBuilder stringBuilder = new StringBuilder(111);
    stringBuilder.append("PersistedEvent{id=");
    stringBuilder.append(id);
    stringBuilder.append(", transportContext=");
    stringBuilder.append(session);
    stringBuilder.append(", event=");
    stringBuilder.append(eventBuilder);
    stringBuilder.append("}");
    return stringBuilder.toString();
  }
}
