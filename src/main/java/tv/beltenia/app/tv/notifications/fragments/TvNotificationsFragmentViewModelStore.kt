/*
 * Returns the view model store of a lazily held owner, resolving the owner only when invoke runs;
 * a value that is not a ViewModelStoreOwner fails the cast.
 */
package tv.beltenia.app.tv.notifications.fragments

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy
import kotlin.jvm.internal.Lambda

class TvNotificationsFragmentViewModelStore(
    private val ownerDelegate: Lazy<*>,
) : Lambda<ViewModelStore>(0), () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        val owner: ViewModelStoreOwner = ownerDelegate.value as ViewModelStoreOwner
        return owner.viewModelStore
    }
}
