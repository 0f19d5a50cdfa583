/*
 * Supplies the highlights fragment itself as the owner for lazy view model lookup.
 */
package tv.beltenia.app.sport.fragments

import androidx.fragment.app.Fragment

class HighlightsFragmentSpecialInlinedViewModelsDefaultClosure(private val fragment: HighlightsFragment) : Function0<Fragment>
{
    override fun invoke(): Fragment {
        return this.fragment
    }
}
