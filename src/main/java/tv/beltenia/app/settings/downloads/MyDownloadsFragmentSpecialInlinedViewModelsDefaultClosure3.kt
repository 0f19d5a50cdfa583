/*
 * Returns the ViewModelStore of the lazily resolved owner; the first read of value resolves the
 * owner and caches it.
 */
package tv.beltenia.app.settings.downloads

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class MyDownloadsFragmentSpecialInlinedViewModelsDefaultClosure3(val ownerDelegate: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return ownerDelegate.value.viewModelStore
    }
}
