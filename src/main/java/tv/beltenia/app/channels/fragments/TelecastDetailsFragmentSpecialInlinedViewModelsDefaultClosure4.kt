/*
 * Supplies creation extras for a view model: the owner's default extras when it has a default
 * factory, otherwise CreationExtras.Empty. Reading the lazy value runs its initializer on first
 * access, and a value that is not a ViewModelStoreOwner throws on the cast.
 */
package tv.beltenia.app.channels.fragments

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.Lazy

class TelecastDetailsFragmentSpecialInlinedViewModelsDefaultClosure4(private val ownerDelegate: Lazy<*>) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        val owner = ownerDelegate.value as ViewModelStoreOwner
        return if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else CreationExtras.Empty
    }
}
