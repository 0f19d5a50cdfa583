/*
 * Forces the lazy owner on first call and returns that owner's ViewModelStore, where view models
 * are kept.
 */
package tv.beltenia.app.tv.auth.fragments

import androidx.lifecycle.ViewModelStoreOwner

class TvRegisterFragmentSpecialInlinedViewModelsDefaultClosure3(
    private val ownerDelegate: Lazy<*>,
) : () -> Any? {
    override fun invoke(): Any {
        return (ownerDelegate.value as ViewModelStoreOwner).viewModelStore
    }
}
