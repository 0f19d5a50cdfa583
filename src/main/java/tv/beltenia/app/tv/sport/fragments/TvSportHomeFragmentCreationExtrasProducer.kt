/*
 * Supplies CreationExtras for a ViewModel lookup by reading the lazy owner on each call: its
 * default creation extras if it has a default factory, otherwise CreationExtras.Empty.
 */
package tv.beltenia.app.tv.sport.fragments

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class TvSportHomeFragmentCreationExtrasProducer(private val ownerDelegate: Lazy<ViewModelStoreOwner>): () -> CreationExtras {
    override fun invoke(): CreationExtras {
        val owner = ownerDelegate.value
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
