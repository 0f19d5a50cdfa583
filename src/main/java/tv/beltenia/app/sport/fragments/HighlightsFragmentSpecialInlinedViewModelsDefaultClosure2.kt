/*
 * Adapts the fragment producer so it returns a ViewModelStoreOwner, by casting its result. The
 * cast holds because androidx fragments implement that interface.
 */
package tv.beltenia.app.sport.fragments

import androidx.lifecycle.ViewModelStoreOwner

class HighlightsFragmentSpecialInlinedViewModelsDefaultClosure2(private val ownerProducer: HighlightsFragmentSpecialInlinedViewModelsDefaultClosure) : Function0<ViewModelStoreOwner>
{
    override fun invoke(): ViewModelStoreOwner {
        return this.ownerProducer.invoke() as ViewModelStoreOwner
    }
}
