/*
 * Resolves the lazy owner on each call and returns its ViewModelStore; if the value is not a
 * ViewModelStoreOwner, the cast throws ClassCastException.
 */
package tv.beltenia.app.channels.fragments

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

class TelecastDetailsFragmentSpecialInlinedViewModelsDefaultClosure3(private val ownerDelegate: Lazy<*>) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return (ownerDelegate.value as ViewModelStoreOwner).viewModelStore
    }
}
