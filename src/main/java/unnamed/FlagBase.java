package unnamed;

// Written for FlagReader, which extends it: the base of a flag read with a value of type T.
public abstract class FlagBase<T> {
}
