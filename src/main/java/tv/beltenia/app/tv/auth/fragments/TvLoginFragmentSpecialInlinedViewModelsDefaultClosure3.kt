/*
 * Reads the viewModelStore of the lazily resolved owner, which must be a ViewModelStoreOwner.
 */
package tv.beltenia.app.tv.auth.fragments

import androidx.lifecycle.ViewModelStoreOwner

class TvLoginFragmentSpecialInlinedViewModelsDefaultClosure3(private val owner: Lazy<Any?>) : Function0<Any?> {
    override fun invoke() = owner.value.run{ (this as ViewModelStoreOwner).viewModelStore }
}
