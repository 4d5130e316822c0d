/*
 * Base for command evaluators: subclasses list the commands they handle in supportedCommands and
 * evaluate them by opcode name.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

// Written for ComparisonFunction, which extends it, and ScriptContext: evaluates the commands it lists.
public abstract class CommandHandler {
    protected final List<ScriptCommand> supportedCommands = new ArrayList<>();

    public abstract ScriptValue evaluate(String opcodeName, ScriptContext context, List values);

    boolean supports(ScriptCommand command) {
        // Matches by equals through List.contains.
        return supportedCommands.contains(command);
    }

    protected ScriptValue unsupportedCommand(String opcodeName) {
        // Always throws; the return type lets evaluate write return unsupportedCommand(name).
        throw new IllegalArgumentException("Command not supported: " + opcodeName);
    }
}
