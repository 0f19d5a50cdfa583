/*
 * On each call, casts whatever ownerProducer returns to ViewModelStoreOwner, and throws if the
 * object is not one.
 */
package tv.beltenia.app.tv.sport.fragments

import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelStoreOwnerFromOwnerProvider(
    private val ownerProducer: () -> Any
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer() as ViewModelStoreOwner
    }
}
