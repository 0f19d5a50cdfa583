/*
 * Exposes the fragment from a fragment owner producer as a view-model store owner, delegating each
 * call.
 */
package tv.beltenia.app.tv.player.fragments

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerProducer(
    private val ownerProducer: FragmentOwnerProducer
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer.invoke()
    }
}
