package unnamed;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public final class ViewModelInitializerFactory implements ViewModelProvider.Factory {
    private final ModelInitializer<?>[] initializers;

    @Override
    public ViewModel create(Class cls) {
        return ViewModelFactoryDefaults.create(this, cls);
    }

    public ViewModelInitializerFactory(ModelInitializer<?>... initializers) {
        Preconditions.checkNotNullParameter(initializers, "initializers");
        this.initializers = initializers;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass, ElementContext extras) {
        Preconditions.checkNotNullParameter(modelClass, "modelClass");
        Preconditions.checkNotNullParameter(extras, "extras");
        ViewModel viewModel = null;
        // The loop does not stop at a match, so the last initializer for the class decides the
        // result.
        for (ModelInitializer initializer : this.initializers) {
            if (Preconditions.areEqual(initializer.getModelClass(), modelClass)) {
                Object created = initializer.getInitializer().invoke(extras);
                if (created instanceof ViewModel) {
                    viewModel = (ViewModel) created;
                } else {
                    // If a matching initializer returns something that is not a ViewModel, the
                    // result resets to null, and the exception below follows.
                    viewModel = null;
                }
            }
        }
        if (viewModel != null) {
            return (T) viewModel;
        }
        // Thrown when no initializer matches modelClass or the last match gave no ViewModel.
        throw new IllegalArgumentException("No initializer set for given class " + modelClass.getName());
    }
}
