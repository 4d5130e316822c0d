package unnamed;

import java.util.Map;

public final class MapFunctions extends MapFunctionsBase {
    public static int mapCapacity(int i) {
        return MapCapacityFunctions.mapCapacity(i);
    }

    public static Map emptyMap() {
        return MapFactoryFunctions.emptyMap();
    }

    public static Map toMapFromPairs(Iterable iterable) {
        return MapFactoryFunctions.toMapFromPairs(iterable);
    }

    public static Map copyOf(Map map) {
        return MapFactoryFunctions.copyOf(map);
    }
}
