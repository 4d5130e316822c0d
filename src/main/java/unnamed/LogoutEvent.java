package unnamed;

/**
 * Posted on the EventBus when the user's session ends.
 */
public class LogoutEvent {
}
