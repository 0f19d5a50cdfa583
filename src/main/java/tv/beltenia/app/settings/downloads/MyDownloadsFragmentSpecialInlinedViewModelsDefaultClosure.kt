/*
 * Supplies the fragment itself as the owner whose ViewModelStore holds its view model.
 */
package tv.beltenia.app.settings.downloads

import androidx.lifecycle.ViewModelStoreOwner

class MyDownloadsFragmentSpecialInlinedViewModelsDefaultClosure(val fragment: MyDownloadsFragment) : () -> ViewModelStoreOwner {

    override fun invoke(): ViewModelStoreOwner {
        return fragment
    }
}
