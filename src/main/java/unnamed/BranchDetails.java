package unnamed;

/**
 * A branch's details as BankBranchListener hands them on with the chosen branch: the branch's
 * details screen (BankBranchDetailFragment).
 */
public interface BranchDetails {
}
