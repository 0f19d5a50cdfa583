/*
 * Turns a fragment producer into a view-model store owner producer by calling it on each invoke,
 * since a Fragment is a ViewModelStoreOwner.
 */
package tv.beltenia.app.sport.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner

internal class BroadcastsPlayerDetailsFragmentStoreOwnerProducer(val ownerProducer: Function0<Fragment>) :
    Function0<ViewModelStoreOwner> {
    override operator fun invoke(): ViewModelStoreOwner {
        return ownerProducer.invoke()
    }
}
