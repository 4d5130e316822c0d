package unnamed;

/** Written for UnsupportedResultCallback: data delivered with a status; no members are called. */
public class CallbackData {
}
