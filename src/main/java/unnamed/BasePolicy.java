/*
 * Stores the owner and the rule array as given: the array is not copied, and neither value is
 * checked for null.
 */
package unnamed;

/** Written for BoundedPolicy, the copy that extends it; a policy of an owner made of rules. */
public class BasePolicy {
    protected final PolicyOwner owner;
    protected final PolicyRule[] rules;

    public BasePolicy(PolicyOwner owner, PolicyRule[] rules) {
        this.owner = owner;
        this.rules = rules;
    }
}
