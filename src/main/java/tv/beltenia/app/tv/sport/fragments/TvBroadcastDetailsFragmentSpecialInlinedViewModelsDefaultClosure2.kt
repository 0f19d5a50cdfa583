/*
 * Each call delegates to ownerProducer, which exposes that fragment as a ViewModelStoreOwner.
 */
package tv.beltenia.app.tv.sport.fragments

import androidx.lifecycle.ViewModelStoreOwner

class TvBroadcastDetailsFragmentSpecialInlinedViewModelsDefaultClosure2(
    private val ownerProducer: TvBroadcastDetailsFragmentSpecialInlinedViewModelsDefaultClosure
) : (() -> ViewModelStoreOwner) {
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
