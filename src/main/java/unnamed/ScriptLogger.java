/*
 * One method that takes the message and two independent flags for each line.
 */
package unnamed;

// Written for ScriptRuntime and LogFunction, which call it: where a script's log lines go.
public interface ScriptLogger {
    void log(String message, boolean silent, boolean monitored);
}
