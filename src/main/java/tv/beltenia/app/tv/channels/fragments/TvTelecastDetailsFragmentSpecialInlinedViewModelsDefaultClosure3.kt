/*
 * Resolves the lazy owner on the first call and returns its ViewModelStore, where that owner's
 * view models live.
 */
package tv.beltenia.app.tv.channels.fragments

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

class TvTelecastDetailsFragmentSpecialInlinedViewModelsDefaultClosure3(
    private val owner: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {
    override fun invoke() = owner.value.viewModelStore
}
