/*
 * Supplies the creation extras used to build the view model, taken from the lazily resolved owner.
 */
package tv.beltenia.app.settings.downloads

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class MyDownloadsFragmentSpecialInlinedViewModelsDefaultClosure4(val ownerDelegate: Lazy<ViewModelStoreOwner>) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        val owner = ownerDelegate.value
        // Only owners that provide a default factory have default extras; any other owner falls
        // back to CreationExtras.Empty.
        val factory = if (owner is HasDefaultViewModelProviderFactory) owner else null
        if (factory != null) {
            return factory.defaultViewModelCreationExtras
        }
        return CreationExtras.Empty
    }
}
