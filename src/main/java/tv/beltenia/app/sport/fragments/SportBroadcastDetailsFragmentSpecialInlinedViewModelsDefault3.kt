/*
 * Provides the ViewModelStore by asking a lazily resolved owner for its store.
 */
package tv.beltenia.app.sport.fragments

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

import kotlin.jvm.internal.Lambda

class SportBroadcastDetailsFragmentSpecialInlinedViewModelsDefault3(
    private val ownerDelegate: Lazy<*>
) : Lambda<ViewModelStore>(0), Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        // Reading value resolves the Lazy on first use. The unchecked cast throws
        // ClassCastException if the value is not a ViewModelStoreOwner.
        return (this.ownerDelegate.value as ViewModelStoreOwner).viewModelStore
    }
}
