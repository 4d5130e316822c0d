package unnamed;

/** Written for LegacyWrapper, the copy that extends it; a wrapper base with no members of its own. */
public class WrapperBase {
}
