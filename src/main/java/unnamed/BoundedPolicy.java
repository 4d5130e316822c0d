/*
 * Policy that keeps an enabled flag and two integer settings on top of the owner and rule array
 * held by the base class. All three extra values are fixed in the constructor and only read
 * through the accessors below.
 */
package unnamed;

public final class BoundedPolicy extends BasePolicy {
    private final boolean enabled;
    private final int limit;
    private final int offset;

    public BoundedPolicy(PolicyOwner owner,
                         PolicyRule[] rules,
                         boolean enabled,
                         int limit,
                         int offset) {
        super(owner, rules);
        this.enabled = enabled;
        this.limit = limit;
        this.offset = offset;
    }

    public int isEnabled() {
        return limit;
    }

    public int getLimit() {
        return offset;
    }

    public boolean getOffset() {
        return enabled;
    }
}
