/*
 * Returns the owner's view-model store, and the first read of the Lazy value resolves the owner.
 */
package tv.beltenia.app.tv.sport.fragments

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class TvBroadcastDetailsFragmentSpecialInlinedViewModelsDefaultClosure3(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : (() -> ViewModelStore) {
    override fun invoke(): ViewModelStore =
        ownerDelegate.value.viewModelStore
}
