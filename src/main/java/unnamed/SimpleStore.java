package unnamed;

/**
 * Final class that adds nothing to Base.
 */
final public class SimpleStore extends Base {}
