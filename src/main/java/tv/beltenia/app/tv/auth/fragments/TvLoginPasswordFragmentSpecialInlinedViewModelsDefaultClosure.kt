/*
 * Supplies the given TvLoginPasswordFragment as the owner used for view model lookup.
 */
package tv.beltenia.app.tv.auth.fragments

import androidx.fragment.app.Fragment

class TvLoginPasswordFragmentSpecialInlinedViewModelsDefaultClosure(private val fragment: TvLoginPasswordFragment) :
    Function0<Fragment> {
    override fun invoke(): Fragment = fragment
}
