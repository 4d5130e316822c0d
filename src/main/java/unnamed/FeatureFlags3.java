/*
 * Four yes-or-no checks: whether reading, writing, deleting and exporting are allowed.
 */
package unnamed;

public interface FeatureFlags3 {
    boolean canRead();
    boolean canWrite();
    boolean canDelete();
    boolean canExport();
}
