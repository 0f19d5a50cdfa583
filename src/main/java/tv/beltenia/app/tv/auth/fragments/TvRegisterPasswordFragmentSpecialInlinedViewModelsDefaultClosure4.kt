/*
 * Yields CreationExtras from a lazily resolved owner, or empty extras if that owner has no default
 * view model factory.
 */
package tv.beltenia.app.tv.auth.fragments

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

public class TvRegisterPasswordFragmentSpecialInlinedViewModelsDefaultClosure4(val ownerDelegate: Lazy<*>) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        // Reading value resolves the Lazy; a value that is not a ViewModelStoreOwner throws here.
        val owner = ownerDelegate.value as ViewModelStoreOwner
        return if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else CreationExtras.Empty
    }
}
