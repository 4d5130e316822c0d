/*
 * One callback receives the event's name, a long value and a raw parameter Map.
 */
package unnamed;

import java.util.Map;

// Written for EventLoggerFunction, which calls it: receives the events a script logs.
public interface EventLogger {
    void logEvent(String eventName, long eventValue, Map params);
}
