package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

/**
 * Фабрика адаптеров для Gson
 */
public interface GsonAdapterFactory {
    <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type);
}
