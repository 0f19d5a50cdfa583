/*
 * Supplies the fragment itself as the view model store owner, resolved only when asked.
 */
package tv.beltenia.app.auth.fragments

import androidx.fragment.app.Fragment

class RegisterPasswordFragmentSpecialInlinedViewModelsDefaultClosure(
    private val fragment: RegisterPasswordFragment
) : Function0<Fragment> {
    override fun invoke(): Fragment {
        return fragment
    }
}
