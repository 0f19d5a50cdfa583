/*
 * Delegates to the owner producer and returns the same fragment as a ViewModelStoreOwner, which
 * Fragment implements.
 */
package tv.beltenia.app.sport.fragments

import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class BroadcastsFragmentOwnerProvider(val ownerProducer: BroadcastsFragmentOwnerProducer) :
    Lambda<ViewModelStoreOwner>(0), Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer.invoke()
    }
}
