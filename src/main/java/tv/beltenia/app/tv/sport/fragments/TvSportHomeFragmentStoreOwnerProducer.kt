/*
 * Casts the owner producer's result to ViewModelStoreOwner and throws ClassCastException if the
 * object is of another type.
 */
package tv.beltenia.app.tv.sport.fragments

import androidx.lifecycle.ViewModelStoreOwner

class TvSportHomeFragmentStoreOwnerProducer(private val ownerProducer: TvSportHomeFragmentOwnerProducer):
    () -> ViewModelStoreOwner {
    public override fun invoke(): ViewModelStoreOwner = ownerProducer.invoke() as ViewModelStoreOwner
}
