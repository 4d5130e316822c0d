/*
 * Loader whose cached values its caller can discard on demand.
 */
package unnamed;

/** Written for ContentChangeObserver2, the copy that drops its cached values when the content changes. */
interface ConfigContentLoader {
    void invalidateCache();
}
