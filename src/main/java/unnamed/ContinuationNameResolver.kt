/*
 * Uses reflection to find the name of the Java module that a continuation's class belongs to. The
 * three reflected methods are looked up once and cached. If any lookup fails, a shared sentinel is
 * cached instead, so later calls return null without retrying.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package unnamed

import java.lang.reflect.Method

internal object ContinuationNameResolver {
    private class ModuleInfo(
        @JvmField val getModuleMethod: Method?,
        @JvmField val getDescriptorMethod: Method?,
        @JvmField val nameMethod: Method?
    )

    private val unavailable = ModuleInfo(null, null, null)

    private var cache: ModuleInfo? = null

    /**
     * Class.getModule, java.lang.Module and ModuleDescriptor exist only from Java 9 on, so on
     * older runtimes a lookup throws and the sentinel is stored.
     */
    private fun resolve(continuation: kotlin.coroutines.jvm.internal.BaseContinuationImpl): ModuleInfo {
        return try {
            ModuleInfo(
                Class::class.java.getDeclaredMethod("getModule"),
                continuation.javaClass.classLoader
                    .loadClass("java.lang.Module")
                    .getDeclaredMethod("getDescriptor"),
                continuation.javaClass.classLoader
                    .loadClass("java.lang.module.ModuleDescriptor")
                    .getDeclaredMethod("name")
            ).also {
                cache = it
            }
        } catch (e: Exception) {
            unavailable.also {
                cache = it
            }
        }
    }

    fun getModuleName(continuation: kotlin.coroutines.jvm.internal.BaseContinuationImpl): String? {
        // The check compares identity with the sentinel. An unnamed module has no descriptor, so
        // the chain also yields null there.
        return (cache ?: resolve(continuation)).takeIf { it !== unavailable }?.let {
            it.getModuleMethod?.invoke(continuation.javaClass)?.let { module ->
                it.getDescriptorMethod?.invoke(module)?.let { descriptor ->
                    it.nameMethod?.invoke(descriptor) as? String
                }
            }
        }
    }
}
