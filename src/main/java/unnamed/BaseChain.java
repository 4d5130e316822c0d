// Written for the copies that call it: the base type of Chain.
package unnamed;

public interface BaseChain<S> {
}
