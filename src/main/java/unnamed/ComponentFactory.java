package unnamed;

import android.content.Context;

import java.util.List;

/**
 * Builds a component for a context.
 */
public interface ComponentFactory<T> {
    T create(Context thisContext);

    // list of classes implementing ComponentFactory interface, not Component classes themselves!
    List<Class<? extends ComponentFactory<?>>> getDependencies();
}
