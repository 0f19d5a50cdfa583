/*
 * Resolves the lazy owner on first use and returns its view model store.
 */
package tv.beltenia.app.tv.sport.fragments

import androidx.lifecycle.ViewModelStoreOwner

class TvSportHomeFragmentSpecialInlinedViewModelsDefault3(private val ownerDelegate: Lazy<*>) : () -> Any? {
    override fun invoke(): Any? = (ownerDelegate.value as ViewModelStoreOwner).viewModelStore
}
