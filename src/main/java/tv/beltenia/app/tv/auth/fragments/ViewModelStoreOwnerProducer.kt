/*
 * Turns the owner-fragment producer into a store-owner producer, calling it on every invocation.
 */
package tv.beltenia.app.tv.auth.fragments

import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelStoreOwnerProducer(
    private val ownerProducer: OwnerFragmentProducer,
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
