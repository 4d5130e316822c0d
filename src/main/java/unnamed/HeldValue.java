package unnamed;

/** Written for ValueHolder2, the copy that holds one; a value that may still change. */
public interface HeldValue {
}
