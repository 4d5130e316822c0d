/*
 * Static wrappers that forward to Kotlin's MapsKt for capacity sizing, the empty map, building a
 * map from pairs and copying a map, all using raw Map types.
 */
package unnamed;

import java.util.Map;

public final class MapFunctions extends MapFunctionsBase {
    public static int mapCapacity(int i) {
        return kotlin.collections.MapsKt.mapCapacity(i);
    }

    public static Map emptyMap() {
        return kotlin.collections.MapsKt.emptyMap();
    }

    public static Map toMapFromPairs(Iterable iterable) {
        return kotlin.collections.MapsKt.toMap(iterable);
    }

    public static Map copyOf(Map map) {
        return kotlin.collections.MapsKt.toMap(map);
    }
}
