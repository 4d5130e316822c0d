package unnamed;

/**
 * Supplies a Task that completes with an AlarmInfo.
 */
public interface PackageInfoSource {
    Task<AlarmInfo> getTask();
}
