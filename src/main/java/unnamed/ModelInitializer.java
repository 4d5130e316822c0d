/*
 * Pairs a ViewModel class with a Kotlin function that builds an instance from an ElementContext.
 * Both fields are final and set once in the constructor, and the getters hand them back as they
 * were given.
 */
package unnamed;

import androidx.lifecycle.ViewModel;
import kotlin.jvm.functions.Function1;

/** Written for ViewModelInitializerBuilder and ViewModelInitializerFactory: a view model class and the function that creates it. */
public final class ModelInitializer<T extends ViewModel> {
    private final Class<T> modelClass;
    private final Function1<ElementContext, T> initializer;

    public ModelInitializer(Class<T> modelClass, Function1<ElementContext, T> initializer) {
        this.modelClass = modelClass;
        this.initializer = initializer;
    }

    public Class<T> getModelClass() {
        return modelClass;
    }

    public Function1<ElementContext, T> getInitializer() {
        return initializer;
    }
}
