/*
 * Returns the ViewModelStore of the fragment held by the wrapped OwnerProducer, read again on
 * every call.
 */
package ru.rustore.sdk.pay.internal

import androidx.lifecycle.ViewModelStore

internal class ViewModelStoreProducer(val ownerProducer: OwnerProducer) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        val paymentFragment = ownerProducer.owner
        return paymentFragment.viewModelStore
    }
}
