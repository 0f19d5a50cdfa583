/*
 * Produces the view model store owner by calling the owner producer, which yields the sport home
 * fragment.
 */
package tv.beltenia.app.sport.fragments

import androidx.lifecycle.ViewModelStoreOwner

class SportHomeFragmentStoreOwnerProducer(
    private val ownerProducer: SportHomeFragmentOwnerProducer
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
