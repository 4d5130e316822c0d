/*
 * Creates view models by matching the requested class against a list of initializers and invoking
 * the matching initializer with the creation extras. The single-argument create passes this
 * factory to ViewModelFactoryDefaults.
 */
package unnamed;

import androidx.lifecycle.ViewModel;
import kotlin.jvm.internal.Intrinsics;

public final class ViewModelInitializerFactory implements ExtrasViewModelFactory {
    private final ModelInitializer<?>[] initializers;

    @Override
    public ViewModel create(Class cls) {
        return ViewModelFactoryDefaults.create(this, cls);
    }

    public ViewModelInitializerFactory(ModelInitializer<?>... initializers) {
        Intrinsics.checkNotNullParameter(initializers, "initializers");
        this.initializers = initializers;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass, ElementContext extras) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        Intrinsics.checkNotNullParameter(extras, "extras");
        ViewModel viewModel = null;
        // Scans all initializers without stopping, so with duplicates the last match wins, and a
        // later match that returns a non-ViewModel resets the result to null.
        for (ModelInitializer initializer : this.initializers) {
            if (Intrinsics.areEqual(initializer.getModelClass(), modelClass)) {
                Object created = initializer.getInitializer().invoke(extras);
                if (created instanceof ViewModel) {
                    viewModel = (ViewModel) created;
                } else {
                    viewModel = null;
                }
            }
        }
        // No match, or a last match whose result is not a ViewModel, ends in
        // IllegalArgumentException.
        if (viewModel != null) {
            return (T) viewModel;
        }
        throw new IllegalArgumentException("No initializer set for given class " + modelClass.getName());
    }
}
