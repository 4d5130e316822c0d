package unnamed;

/**
 * The owner that a SessionBinder is made for.
 */
interface SessionOwner {
}
