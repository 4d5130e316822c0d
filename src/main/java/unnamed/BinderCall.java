/*
 * One binder operation, whose result comes back as a plain Object.
 */
package unnamed;

/**
 * A binder call that BinderHelper makes, and repeats with the caller's identity cleared if it is
 * refused.
 */
public interface BinderCall {
    Object call();
}
