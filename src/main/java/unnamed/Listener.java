package unnamed;

/** Written for UriListener, the copy that extends it; a listener with no calls of its own. */
public interface Listener {
}
