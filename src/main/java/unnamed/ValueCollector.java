// Written for the copies that call it: the vote counter that LeftPlacementSolver takes its constraint from.
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Counts how often each value was added. */
final class ValueCollector {
    /**
     * LinkedHashMap keeps keys in first-insertion order, which toArray uses to order ties;
     * counting a value again does not move it.
     */
    private final Map<Integer, Integer> counts = new LinkedHashMap<>();

    void add(int value) {
        Integer count = counts.get(value);
        counts.put(value, count == null ? 1 : count + 1);
    }

    /** The values added most often, in the order first added; empty when none was added. */
    int[] toArray() {
        int max = 0;
        List<Integer> best = new ArrayList<>();
        // Adding 3, 5, 3, 5, 7 counts 3 twice, 5 twice and 7 once. max starts at 0 and rises to 2
        // at 3. 5 ties and is kept, and 7 is too low, so the result is [3, 5].
        for (Map.Entry<Integer, Integer> entry : counts.entrySet()) {
            if (entry.getValue() > max) {
                max = entry.getValue();
                best.clear();
            }
            if (entry.getValue() == max) {
                best.add(entry.getKey());
            }
        }
        int[] result = new int[best.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = best.get(i);
        }
        return result;
    }
}
