/*
 * Supplies view-model creation extras from a lazily resolved owner. The owner is resolved only
 * when invoke runs, and its default extras are used only if it has a default factory.
 */
package tv.beltenia.app.sport.fragments

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

internal class BroadcastsPlayerDetailsFragmentExtrasProducer(val ownerDelegate: kotlin.Lazy<ViewModelStoreOwner>) :
    Function0<CreationExtras> {
    override operator fun invoke(): CreationExtras {
        val owner: ViewModelStoreOwner = ownerDelegate.value
        // Owners without a default factory get CreationExtras.Empty rather than null.
        return if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else CreationExtras.Empty
    }
}
