/*
 * Supplies the fragment itself as the view-model owner, returning the same instance on every call.
 */
package tv.beltenia.app.sport.fragments

import kotlin.jvm.internal.Lambda

class HighlightsPlayerDetailsFragmentSpecialInlinedViewModelsDefaultClosure(private val fragment: HighlightsPlayerDetailsFragment) : Lambda<kotlin.Any?>(0), kotlin.jvm.functions.Function0<kotlin.Any?> {
override fun invoke(): Any? {
return fragment
}

}
