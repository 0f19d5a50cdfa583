/*
 * Supplies creation extras for building a view model, taken from the lazily resolved owner.
 */
package tv.beltenia.app.tv.auth.fragments

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class TvRegisterFragmentSpecialInlinedViewModelsDefaultClosure4(
    private val ownerDelegate: Lazy<*>,
) : () -> Any? {
    override fun invoke(): Any {
        return (ownerDelegate.value as ViewModelStoreOwner).let { owner ->
            if (owner is HasDefaultViewModelProviderFactory) {
                owner.defaultViewModelCreationExtras
            } else {
                CreationExtras.Empty
            }
        }
    }
}
