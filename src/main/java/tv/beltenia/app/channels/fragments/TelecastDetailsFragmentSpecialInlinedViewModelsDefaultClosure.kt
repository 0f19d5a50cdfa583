/*
 * Supplies the telecast details fragment itself as the owner used for view model lookup.
 */
package tv.beltenia.app.channels.fragments

import androidx.fragment.app.Fragment

class TelecastDetailsFragmentSpecialInlinedViewModelsDefaultClosure(private val fragment: TelecastDetailsFragment) : Function0<Fragment> {
    override fun invoke(): Fragment {
        return fragment
    }
}
