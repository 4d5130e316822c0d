package unnamed;

/**
 * The state that RemoteService.getState answers.
 */
public interface RemoteState {
}
