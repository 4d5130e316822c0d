package unnamed;

/**
 * A source value as CloneableSource holds it and DeepCopyable copies it; the copies call no members of it.
 */
public interface SourceValue {
}
