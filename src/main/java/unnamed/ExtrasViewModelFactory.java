package unnamed;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/** Written for ViewModelInitializerFactory: a view model factory that also creates from extra data (the served lifecycle's factory has only the one-argument create). */
public interface ExtrasViewModelFactory extends ViewModelProvider.Factory {
    <T extends ViewModel> T create(Class<T> modelClass, ElementContext extras);
}
