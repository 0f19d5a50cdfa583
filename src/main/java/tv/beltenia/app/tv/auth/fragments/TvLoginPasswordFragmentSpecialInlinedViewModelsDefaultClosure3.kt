/*
 * Supplies the ViewModelStore of an owner that is resolved lazily.
 */
package tv.beltenia.app.tv.auth.fragments

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class TvLoginPasswordFragmentSpecialInlinedViewModelsDefaultClosure3(private val ownerDelegate: Lazy<ViewModelStoreOwner>) :
    Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        // Reading value resolves the Lazy on first use, and later calls reuse that owner.
        val owner = ownerDelegate.value
        return owner.viewModelStore
    }
}
