/*
 * Returns the view model store of the lazily held owner. The lazy value is resolved on the first
 * call.
 */
package tv.beltenia.app.tv.sport.fragments

import androidx.lifecycle.ViewModelStoreOwner

class TvSportViewModelStore(
    private val ownerDelegate: Lazy<*>
) : () -> Any? {
    override operator fun invoke(): Any? = (ownerDelegate.value as ViewModelStoreOwner).viewModelStore
}
