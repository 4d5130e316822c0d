/*
 * A single check that reports whether the implementer is ready.
 */
package unnamed;

public interface Selectable {
     boolean isReady();
}
