package unnamed;

/**
 * The session that RemoteService.getSession answers.
 */
public interface RemoteSession {
}
