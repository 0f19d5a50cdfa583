/*
 * Provides the creation extras for building a view model from the lazily resolved owner.
 */
package tv.beltenia.app.auth.fragments

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class RegisterPasswordFragmentSpecialInlinedViewModelsDefaultClosure4(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        // Owners with a default factory pass on their default extras; any other owner gets
        // CreationExtras.Empty, so no extra data reaches the factory.
        return when (val owner = ownerDelegate.value) {
            is HasDefaultViewModelProviderFactory -> owner.defaultViewModelCreationExtras
            else -> CreationExtras.Empty
        }
    }
}
