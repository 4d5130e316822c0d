package unnamed;

/**
 * EventBus event on which the main activity asks for the storage permission.
 */
public class SessionEvent {
}
