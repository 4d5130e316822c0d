package unnamed;

/**
 * Access to the app's resources for code that holds no context.
 */
public interface ResourceProvider {
}
