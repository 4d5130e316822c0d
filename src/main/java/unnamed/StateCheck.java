/*
 * Two boolean queries an object answers: whether it is active and whether it is valid.
 */
package unnamed;

public interface StateCheck {
    boolean isActive();
    boolean isValid();
}
