package unnamed;

/** Written for SimpleStore, the copy that extends it; a store base with no members of its own. */
public class Base {
}
