/*
 * Returns the lazy owner's default creation extras when it has a default factory, and
 * CreationExtras.Empty otherwise; reading the lazy value resolves the owner if needed.
 */
package tv.beltenia.app.tv.sport.fragments

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class TvSportHomeFragmentSpecialInlinedViewModelsDefault4(private val ownerDelegate: Lazy<*>) : () -> Any? {
    override fun invoke(): Any? {
        val owner = ownerDelegate.value as ViewModelStoreOwner
        return if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else CreationExtras.Empty
    }
}
