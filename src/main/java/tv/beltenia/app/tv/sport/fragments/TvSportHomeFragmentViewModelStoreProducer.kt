/*
 * Supplies a ViewModelStore by reading the lazy owner, which is initialized on this call if
 * nothing read it before.
 */
package tv.beltenia.app.tv.sport.fragments

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class TvSportHomeFragmentViewModelStoreProducer(private val ownerDelegate: Lazy<ViewModelStoreOwner>):
    () -> ViewModelStore {
    public override fun invoke(): ViewModelStore {
        return ownerDelegate.value.viewModelStore
    }
}
