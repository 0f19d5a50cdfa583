/*
 * Casts the result of the owner producer to ViewModelStoreOwner. A fragment passes this cast,
 * while any other object would throw ClassCastException here.
 */
package tv.beltenia.app.sport.fragments

import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class HighlightsPlayerDetailsFragmentSpecialInlinedViewModelsDefaultClosure2(private val ownerProducer: HighlightsPlayerDetailsFragmentSpecialInlinedViewModelsDefaultClosure) : Lambda<kotlin.Any?>(0), kotlin.jvm.functions.Function0<kotlin.Any?> {
override fun invoke(): Any? {
return (ownerProducer.invoke() as ViewModelStoreOwner)
}

}
