/*
 * Creates ViewModels from an injected map of class-to-provider entries. It looks for an exact
 * class match first, then falls back to the first key that is a subclass of the requested class.
 * It throws when no provider is found.
 */
package tv.beltenia.app.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject
import javax.inject.Provider

class ViewModelFactory @Inject constructor(private val creators: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        var creator = creators[modelClass]

        if (creator == null) {
            // The fallback depends on the map's iteration order, so the first assignable entry
            // found is the one used.
            creator = creators.entries.firstNotNullOfOrNull {
                val (key, value) = it
                if (modelClass.isAssignableFrom(key)) value else null
            }
        }
        if (creator == null) {
            throw IllegalArgumentException("Unknown model class: $modelClass")
        }
        try {
            @Suppress("UNCHECKED_CAST")
            return creator.get() as T
        } catch (e: Exception) {
            // Any exception thrown by the provider is wrapped in a RuntimeException, so the caller
            // sees the original exception only as its cause.
            throw RuntimeException(e)
        }
    }
}
