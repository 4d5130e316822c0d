/*
 * Static helpers for rounding, the distance between two points with float or int coordinates, and
 * array sums; none of them keep state.
 */
package unnamed;

/**
 * A utility class for geometry operations including rounding and distance
 * calculation.
 */
public final class GeometryUtils {
    /**
     * Round a float to the nearest integer, rounding halves away from zero.
     * @param value the value to round
     * @return the nearest integer
     */
    public static int round(float value) {
        // The int cast truncates toward zero, so shifting by half first rounds halves outward: 2.5
        // becomes 3.0 and gives 3, -2.5 becomes -3.0 and gives -3, and -2.4 becomes -2.9 and gives
        // -2.
        return (int) (value + ((value < 0.0f) ? -0.5f : 0.5f));
    }

    /**
     * Get the euclidean distance between two points.
     * @param x1 the x coordinate of the first point
     * @param y1 the y coordinate of the first point
     * @param x2 the x coordinate of the second point
     * @param y2 the y coordinate of the second point
     * @return the distance between P1(x1, y1) and P2(x2, y2)
     */
    public static float distance(float x1, float y1, float x2, float y2) {
        double dx = x1 - x2;
        double dy = y1 - y2;
        // The squares are summed in double, so large coordinates do not overflow to infinity
        // before the root is taken; only the final result is narrowed to float.
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * Get the euclidean distance between two points.
     * @param x1 the x coordinate of the first point
     * @param y1 the y coordinate of the first point
     * @param x2 the x coordinate of the second point
     * @param y2 the y coordinate of the second point
     * @return the distance between P1(x1, y1) and P2(x2, y2)
     */
    public static float distance(int x1, int y1, int x2, int y2) {
        double dx = x1 - x2;
        double dy = y1 - y2;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * Sum the elements of an integer array.
     * @param array the array containing the integers to sum
     * @return the sum of the integers
     */
    public static int sum(int[] array) {
        int sum = 0;
        // An empty array gives 0, a null array throws NullPointerException, and a sum beyond the
        // int range wraps around.
        for (int i : array) {
            sum += i;
        }

        return sum;
    }
}
