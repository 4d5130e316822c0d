/*
 * Final class holding three public static int constants; no behaviour.
 */
package unnamed;

public final class ResourceIdGroupB {
    public static final int firstId = 2131361794;
    public static final int secondId = 2131361845;
    public static final int thirdId = 2131361857;
}
