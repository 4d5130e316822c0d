/*
 * Collects pairs of a ViewModel class and a creation lambda run on an ElementContext, then hands
 * them in insertion order to ViewModelInitializerFactory when built.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlin.reflect.KClass

class ViewModelInitializerBuilder {

    private val initializers = mutableListOf<ModelInitializer<*>>()

    fun <T : ViewModel> addInitializer(clazz: KClass<T>, initializer: ElementContext.() -> T) {
        initializers += ModelInitializer(clazz.java, initializer)
    }

    fun build(): ViewModelProvider.Factory {
        return ViewModelInitializerFactory(*initializers.toTypedArray())
    }

}
