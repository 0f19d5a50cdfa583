/*
 * On each call, casts whatever ownerProducer returns to ViewModelStoreOwner, and throws if it is
 * not one.
 */
package tv.beltenia.app.tv.sport.fragments

import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelStoreOwnerFromFragmentProvider(
    private val ownerProducer: () -> Any
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer() as ViewModelStoreOwner
}
