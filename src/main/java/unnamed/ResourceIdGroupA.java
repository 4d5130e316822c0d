/*
 * Final class holding four public static int constants and no other members.
 */
package unnamed;

// Resource IDs
public final class ResourceIdGroupA {
    public static final int firstId = 2131100329;
    public static final int secondId = 2131100330;
    public static final int thirdId = 2131100333;
    public static final int fourthId = 2131100334;
}
