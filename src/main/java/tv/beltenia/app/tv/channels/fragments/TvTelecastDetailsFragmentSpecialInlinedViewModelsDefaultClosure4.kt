/*
 * Produces the creation extras used when building a view model for the lazily resolved owner.
 */
package tv.beltenia.app.tv.channels.fragments

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.Lazy

class TvTelecastDetailsFragmentSpecialInlinedViewModelsDefaultClosure4(
    private val owner: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // Reading value resolves the lazy owner on first use.
        val viewModelStoreOwnerValue = owner.value
        var defaultViewModelCreationExtras =
            if (viewModelStoreOwnerValue is HasDefaultViewModelProviderFactory) {
                viewModelStoreOwnerValue.defaultViewModelCreationExtras
            } else {
                CreationExtras.Empty
            }
        return defaultViewModelCreationExtras
    }
}
