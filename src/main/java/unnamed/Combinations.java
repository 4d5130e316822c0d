/*
 * Counts width patterns: countPartitions returns how many sequences with the same element count
 * and total width come before the given widths, leaving out those with an element wider than
 * maxWidth and, when noNarrow is set, those with no element of width 1.
 */
package unnamed;

public final class Combinations {
    /**
     * Computes C(n, r) by multiplying n down to max(r, n-r)+1 while dividing by 1, 2, ... up to
     * min(r, n-r) in turn, which keeps each division exact; (5, 2) gives 5/1 = 5, then 20/2 = 10.
     */
    private static int binomial(int n, int r) {
        int small = n - r;
        int large = r;
        if (small > large) {
            int swap = small;
            small = large;
            large = swap;
        }

        int result = 1;
        int divisor = 1;
        for (; n > large; n--) {
            result *= n;
            if (divisor <= small) {
                result /= divisor;
                divisor++;
            }
        }

        for (; divisor <= small; divisor++) {
            result /= divisor;
        }

        return result;
    }

    public static int countPartitions(int[] widths, int maxWidth, boolean noNarrow) {
        int total = 0;
        for (int width : widths) {
            total += width;
        }

        int count = widths.length;
        int bar = 0;
        int value = 0;
        int narrowMask = 0;

        // For each element but the last, every smaller width it could take adds the ways to finish
        // the remaining elements; widths {2, 1} try width 1 first, leaving 2 for one element,
        // binomial(1, 0) = 1, so the result is 1.
        while (true) {
            int lastBar = count - 1;
            if (bar >= lastBar) {
                return value;
            }

            int bit = 1 << bar;
            // The element's bit survives only if its width is 1, since the inner loop clears it
            // after its first try; narrowMask is 0 only when no earlier element was 1 wide.
            narrowMask |= bit;
            int elementWidth = 1;

            while (elementWidth < widths[bar]) {
                int rest = total - elementWidth;
                int barsLeft = count - bar;
                int innerBars = barsLeft - 2;
                int subValue = binomial(rest - 1, innerBars);
                if (noNarrow && narrowMask == 0) {
                    int others = barsLeft - 1;
                    if (rest - others >= others) {
                        subValue -= binomial(rest - barsLeft, innerBars);
                    }
                }

                if (barsLeft - 1 > 1) {
                    int lessValue = 0;
                    for (int width = rest - innerBars; width > maxWidth; width--) {
                        lessValue += binomial(rest - width - 1, barsLeft - 3);
                    }
                    subValue -= lessValue * (lastBar - bar);
                } else if (rest > maxWidth) {
                    subValue--;
                }

                value += subValue;
                elementWidth++;
                narrowMask &= ~bit;
            }

            total -= elementWidth;
            bar++;
        }
    }
}
