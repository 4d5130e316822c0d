package unnamed;

/** Written for BoundedPolicy, the copy built from it; one rule of a policy. */
public interface PolicyRule {
}
