package unnamed;

/** Written for BoundedPolicy, the copy built for it; what a policy belongs to. */
public interface PolicyOwner {
}
