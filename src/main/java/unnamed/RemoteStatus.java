package unnamed;

/**
 * The status that RemoteService.queryStatus answers.
 */
public interface RemoteStatus {
}
