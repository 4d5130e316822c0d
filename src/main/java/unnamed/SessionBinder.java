/*
 * A package-private SessionBinding whose constructor takes an owner but stores nothing.
 */
package unnamed;

final class SessionBinder implements SessionBinding {

    SessionBinder(SessionOwner owner) {
    }

}
