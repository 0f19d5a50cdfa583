/*
 * Returns the producer's fragment as a ViewModelStoreOwner. The cast throws if the fragment is not
 * one.
 */
package tv.beltenia.app.tv.sport.fragments

import androidx.lifecycle.ViewModelStoreOwner

class TvSportSecondViewModelOwnerCast(
    private val ownerProducer: TvSportSecondViewModelOwner
) : () -> Any? {
    override operator fun invoke(): Any? = ownerProducer.invoke() as ViewModelStoreOwner
}
