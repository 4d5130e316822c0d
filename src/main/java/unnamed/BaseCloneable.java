package unnamed;

/**
 * The base of CloneableSource; the copies call no members of it.
 */
public interface BaseCloneable {
}
