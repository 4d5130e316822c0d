/*
 * Describes a provider of a main coroutine dispatcher that reports a load priority, builds the
 * dispatcher given other providers, and gives a hint when that fails.
 */
package unnamed;

import kotlinx.coroutines.MainCoroutineDispatcher;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

public interface Dispatcher {
    int getLoadPriority();

    MainCoroutineDispatcher createDispatcher(List<? extends Dispatcher> suppressors) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException;

    /**
     * Returns the error hint.
     *
     * @return the error hint.
     */
    String hintOnError();
}
