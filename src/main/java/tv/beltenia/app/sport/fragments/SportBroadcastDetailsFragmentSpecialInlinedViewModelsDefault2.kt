/*
 * Wraps the owner producer so that the fragment it returns is exposed as a ViewModelStoreOwner.
 */
package tv.beltenia.app.sport.fragments

import androidx.lifecycle.ViewModelStoreOwner

import kotlin.jvm.internal.Lambda

class SportBroadcastDetailsFragmentSpecialInlinedViewModelsDefault2(
    private val ownerProducer: SportBroadcastDetailsFragmentSpecialInlinedViewModelsDefault1
) : Lambda<ViewModelStoreOwner>(0), Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner {
        // The producer is called on every invoke. Nothing is cached here.
        return this.ownerProducer.invoke()
    }
}
