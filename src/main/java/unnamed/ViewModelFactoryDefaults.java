/*
 * Its create ignores both arguments and always throws UnsupportedOperationException, so despite
 * the generic ViewModel return type it never returns.
 */
package unnamed;

import androidx.lifecycle.ViewModel;

/** Written for ViewModelInitializerFactory, whose create without extra data it answers: such a factory cannot create without them. */
final class ViewModelFactoryDefaults {
    private ViewModelFactoryDefaults() {
    }

    static <T extends ViewModel> T create(ExtrasViewModelFactory factory, Class<T> modelClass) {
        throw new UnsupportedOperationException("Factory.create(String) is unsupported. This Factory requires extras to be passed into the create method.");
    }
}
