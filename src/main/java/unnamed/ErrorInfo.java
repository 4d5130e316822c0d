package unnamed;

/** Written for ItemsListener: what a failed load reports; no members are called. */
public class ErrorInfo {
}
