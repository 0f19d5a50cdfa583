/*
 * Forwards to the wrapped owner producer, so the owner is whatever that producer returns, which is
 * the fragment.
 */
package tv.beltenia.app.settings.downloads

import androidx.lifecycle.ViewModelStoreOwner

class MyDownloadsFragmentSpecialInlinedViewModelsDefaultClosure2(
    val ownerProducer: MyDownloadsFragmentSpecialInlinedViewModelsDefaultClosure
) : () -> ViewModelStoreOwner {

    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer.invoke()
    }
}
