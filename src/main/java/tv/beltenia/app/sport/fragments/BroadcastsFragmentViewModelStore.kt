/*
 * Returns the view model store of the lazily resolved owner; the first call resolves the Lazy, and
 * later calls reuse it.
 */
package tv.beltenia.app.sport.fragments

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class BroadcastsFragmentViewModelStore(val ownerDelegate: Lazy<ViewModelStoreOwner>) :
    Lambda<ViewModelStore>(0), Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return ownerDelegate.value.viewModelStore
    }
}
