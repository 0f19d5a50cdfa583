/*
 * Returns the view-model store of a lazily resolved owner; the cast throws if it is not a
 * ViewModelStoreOwner.
 */
package tv.beltenia.app.tv.sport.fragments

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelStoreProvider(
    private val ownerDelegate: Lazy<*>
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return (ownerDelegate.value as ViewModelStoreOwner).viewModelStore
    }
}
