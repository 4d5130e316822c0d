package unnamed;

/**
 * EventBus event posted when a document has been confirmed and its screen closes.
 */
public class DocumentConfirmedEvent {
}
