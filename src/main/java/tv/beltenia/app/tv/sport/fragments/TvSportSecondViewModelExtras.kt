/*
 * Supplies creation extras for a view model. It resolves the lazily held owner and uses its
 * default extras if it has a default factory, and otherwise uses CreationExtras.Empty.
 */
package tv.beltenia.app.tv.sport.fragments

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class TvSportSecondViewModelExtras(
    private val ownerDelegate: Lazy<*>
) : () -> Any? {
    override operator fun invoke(): Any? {
        val owner = ownerDelegate.value as ViewModelStoreOwner
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }
}
