/*
 * Produces the ViewModelStore of the lazily resolved owner for view-model storage.
 */
package tv.beltenia.app.auth.fragments

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class LoginPasswordFragmentSpecialInlinedViewModelsDefaultClosure3(private val ownerDelegate: Lazy<ViewModelStoreOwner>) :
    () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        // Reading value resolves the owner if it was not resolved yet.
        return ownerDelegate.value.viewModelStore
    }
}
