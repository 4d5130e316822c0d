package unnamed;

/** Written for TypedSource, the copy that extends it; a source type with no members of its own. */
public interface BaseSource {
}
