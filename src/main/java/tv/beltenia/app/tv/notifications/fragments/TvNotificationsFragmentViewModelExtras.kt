/*
 * Produces view model creation extras on demand from a lazily held owner, so the owner is not
 * resolved until invoke runs.
 */
package tv.beltenia.app.tv.notifications.fragments

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.Lazy
import kotlin.jvm.internal.Lambda

class TvNotificationsFragmentViewModelExtras(
    private val ownerDelegate: Lazy<*>,
) : Lambda<CreationExtras>(0), () -> CreationExtras {

    override fun invoke(): CreationExtras {
        val owner: ViewModelStoreOwner = ownerDelegate.value as ViewModelStoreOwner
        val hasExtras: HasDefaultViewModelProviderFactory? = owner as? HasDefaultViewModelProviderFactory
        // Owners without a default factory get empty extras instead of null.
        return hasExtras?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }
}
