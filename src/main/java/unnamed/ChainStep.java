// Written for the copies that call it: the step that Chain.apply gives for a request.
package unnamed;

public interface ChainStep {

    /** The request a chain step is applied to. */
    interface Request {
    }
}
