/*
 * Maps a pair of data and resource classes to the DataLoadProvider registered for them, and falls
 * back to EmptyDataLoadProvider when a pair has none.
 */
package unnamed;

import com.bumptech.glide.provider.DataLoadProvider;
import com.bumptech.glide.provider.EmptyDataLoadProvider;
import com.bumptech.glide.util.MultiClassKey;

import java.util.HashMap;
import java.util.Map;

/**
 * Класс содержит зарегистрированные {@link DataLoadProvider}
 */
public class ConverterRegistry {
    /**
     * One key object is shared by all lookups, so getConverter allocates nothing; because it is
     * changed in place, it may only be used while holding its own lock.
     */
    private static final MultiClassKey LOOKUP_KEY = new MultiClassKey();
    private final Map<MultiClassKey, DataLoadProvider<?, ?>> converters = new HashMap<>();

    /**
     * Возвращает зарегистрированный {@link DataLoadProvider} для данных class
     */
    public <T, Z> DataLoadProvider<T, Z> getConverter(Class<T> dataClass, Class<Z> resourceClass) {
        MultiClassKey key = LOOKUP_KEY;
        synchronized (key) {
            key.set(dataClass, resourceClass);

            DataLoadProvider<T, Z> result = (DataLoadProvider<T, Z>) converters.get(key);
            if (result != null) {
                return result;
            }
        }

        return EmptyDataLoadProvider.get();
    }

    /**
     * Добавляет {@link DataLoadProvider} для определенных типов данных
     */
    public <T, Z> void register(Class<T> dataClass, Class<Z> resourceClass,
                                DataLoadProvider<T, Z> dataLoadProvider) {
        // A fresh key is needed here because the map keeps it; storing LOOKUP_KEY would let the
        // next lookup overwrite the stored classes.
        converters.put(
                new MultiClassKey(dataClass, resourceClass),
                dataLoadProvider);
    }
}
