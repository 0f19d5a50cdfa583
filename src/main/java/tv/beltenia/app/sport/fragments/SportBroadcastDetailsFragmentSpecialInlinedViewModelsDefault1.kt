/*
 * Owner producer for the fragment's view models: it returns the fragment itself, so the scope is
 * the fragment.
 */
package tv.beltenia.app.sport.fragments

import kotlin.jvm.internal.Lambda

class SportBroadcastDetailsFragmentSpecialInlinedViewModelsDefault1(
    private val fragment: SportBroadcastDetailsFragment
) : Lambda<SportBroadcastDetailsFragment>(0), Function0<SportBroadcastDetailsFragment> {
    override fun invoke(): SportBroadcastDetailsFragment {
        return this.fragment
    }
}
