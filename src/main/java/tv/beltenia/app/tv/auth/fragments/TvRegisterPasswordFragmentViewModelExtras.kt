/*
 * Supplies creation extras lazily: when invoked it resolves the owner and returns its default
 * view-model creation extras if the owner offers a default factory, otherwise empty extras.
 */
package tv.beltenia.app.tv.auth.fragments

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class TvRegisterPasswordFragmentViewModelExtras(private val ownerDelegate: Lazy<ViewModelStoreOwner>) :
    () -> CreationExtras {
    override operator fun invoke(): CreationExtras =
        (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty

}
