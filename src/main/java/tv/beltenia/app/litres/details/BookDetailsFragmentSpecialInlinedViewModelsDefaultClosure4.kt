/*
 * Provides view-model creation extras from the lazily resolved owner. It falls back to
 * CreationExtras.Empty when the owner offers no default factory.
 */
package tv.beltenia.app.litres.details

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class BookDetailsFragmentSpecialInlinedViewModelsDefaultClosure4(private val ownerDelegate: Lazy<ViewModelStoreOwner>) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        val owner = ownerDelegate.value
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }
}
