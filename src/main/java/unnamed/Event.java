package unnamed;

/** Written for ItemsListener: one loaded event item; no members are called. */
public class Event {
}
