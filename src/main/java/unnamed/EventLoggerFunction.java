package unnamed;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The script function "internal.eventLogger", which passes an event name, a number and a map of
 * parameters to an {@link EventLogger}.
 */
public final class EventLoggerFunction extends NativeFunction {
  private final EventLogger analyticsLogger;

  /**
   * @param logger the logger that receives the events.
   */
  public EventLoggerFunction(EventLogger logger) {
    super("internal.eventLogger");
    this.analyticsLogger = logger;
  }

  @Override
  public final ScriptValue call(ScriptContext context, List list) {
    // Expects three arguments: event name, numeric value and parameter map.
    ScriptUtils.checkArgumentCount(this.name, 3, list);
    String eventName = context.evaluate((ScriptValue) list.get(0)).asString();
    // The number is converted to an integer and then widened to long.
    long eventValue = (long) ScriptUtils.toInteger(context.evaluate((ScriptValue) list.get(1)).asNumber());
    ScriptValue paramsValue = context.evaluate((ScriptValue) list.get(2));
    // A third argument that is not a script object becomes an empty map instead of an error.
    Map params = paramsValue instanceof ScriptObject ? ScriptUtils.toMap((ScriptObject) paramsValue) : new HashMap<>();
    this.analyticsLogger.logEvent(eventName, eventValue, params);
    // The function always returns undefined, whatever the logger does.
    return ScriptValue.UNDEFINED;
  }
}
