/*
 * Calls the owner producer and casts its result to ViewModelStoreOwner, throwing if the cast
 * fails.
 */
package tv.beltenia.app.tv.sport.fragments

import androidx.lifecycle.ViewModelStoreOwner

class TvSportHomeFragmentSpecialInlinedViewModelsDefault2(private val ownerProducer: TvSportHomeFragmentSpecialInlinedViewModelsDefault1) : () -> Any? {
    override fun invoke(): Any? = ownerProducer.invoke() as ViewModelStoreOwner
}
