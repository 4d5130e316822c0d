/*
 * A single abstract method, so lambdas can implement it.
 */
package unnamed;

// Written for SetEntryFunction, which implements it: a step that takes a value and hands back its context.
interface ScriptFunction {
    ScriptContext call(ScriptValue value);
}
