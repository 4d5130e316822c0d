package unnamed;

// Written for RequestBase, the copy that implements it; a callback with no members called.
public interface Callback2 {
}
