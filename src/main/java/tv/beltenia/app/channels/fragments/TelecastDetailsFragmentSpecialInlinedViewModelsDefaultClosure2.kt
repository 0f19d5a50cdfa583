/*
 * Produces the view model store owner by calling the given producer, which returns the fragment
 * held by that first closure.
 */
package tv.beltenia.app.channels.fragments

import androidx.lifecycle.ViewModelStoreOwner

class TelecastDetailsFragmentSpecialInlinedViewModelsDefaultClosure2(
    private val ownerProducer: TelecastDetailsFragmentSpecialInlinedViewModelsDefaultClosure
) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer.invoke()
    }
}
