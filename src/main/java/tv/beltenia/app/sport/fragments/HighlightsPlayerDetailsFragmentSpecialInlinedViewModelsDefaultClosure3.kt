package tv.beltenia.app.sport.fragments

import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

/**
 * Reads the owner from a lazy delegate, so it is resolved once on first access, then returns that
 * owner's view-model store.
 */
class HighlightsPlayerDetailsFragmentSpecialInlinedViewModelsDefaultClosure3(private val ownerDelegate: Lazy<*>) : Lambda<kotlin.Any?>(0), kotlin.jvm.functions.Function0<kotlin.Any?> {
override fun invoke(): Any? {
return ((ownerDelegate.value as ViewModelStoreOwner)).viewModelStore
}

}
