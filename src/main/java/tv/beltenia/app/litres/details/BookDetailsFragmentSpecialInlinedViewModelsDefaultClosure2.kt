/*
 * Adapts the fragment producer into a ViewModelStoreOwner producer, forwarding each call so that
 * the same fragment comes back.
 */
package tv.beltenia.app.litres.details

import androidx.lifecycle.ViewModelStoreOwner

class BookDetailsFragmentSpecialInlinedViewModelsDefaultClosure2(private val ownerProducer: BookDetailsFragmentSpecialInlinedViewModelsDefaultClosure) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer.invoke()
    }
}
