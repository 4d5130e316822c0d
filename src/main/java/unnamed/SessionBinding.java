package unnamed;

/**
 * The binding that SessionBinder makes for its SessionOwner.
 */
interface SessionBinding {
}
