/*
 * Provides the creation extras used to build the view model, taken from the lazily resolved owner.
 */
package tv.beltenia.app.sport.fragments

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

class HighlightsPlayerDetailsFragmentSpecialInlinedViewModelsDefaultClosure4(private val ownerDelegate: Lazy<*>) : Lambda<kotlin.Any?>(0), kotlin.jvm.functions.Function0<kotlin.Any?> {
override fun invoke(): Any? {
val owner: ViewModelStoreOwner = ((ownerDelegate.value as ViewModelStoreOwner))
// Owners with a default factory supply their own extras, and any other owner falls back to
// CreationExtras.Empty, so no extras are passed on.
if ((owner is HasDefaultViewModelProviderFactory)) {
return(owner.defaultViewModelCreationExtras)
} else {
return(CreationExtras.Empty)
}
}

}
