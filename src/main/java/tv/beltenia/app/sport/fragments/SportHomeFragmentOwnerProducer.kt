/*
 * Returns the sport home fragment itself as the owner of its view model store.
 */
package tv.beltenia.app.sport.fragments

import androidx.lifecycle.ViewModelStoreOwner

class SportHomeFragmentOwnerProducer(
    private val owner: SportHomeFragment
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return owner
    }
}
