/*
 * Returns the view-model store of the lazily held owner, which is resolved on the first invoke and
 * reused on later calls.
 */
package tv.beltenia.app.sport.fragments

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class BroadcastsPlayerDetailsFragmentStoreProducer(val ownerDelegate: kotlin.Lazy<ViewModelStoreOwner>) :
    Function0<ViewModelStore> {
    override operator fun invoke(): ViewModelStore {
        return ownerDelegate.value.viewModelStore
    }
}
