package unnamed;

// Written for RequestBase, the copy that extends it; a request base with no members called.
public abstract class BaseRequest {
}
