/*
 * Supplies the book details fragment itself as the owner used for view-model lookup.
 */
package tv.beltenia.app.litres.details

import androidx.fragment.app.Fragment

class BookDetailsFragmentSpecialInlinedViewModelsDefaultClosure(private val fragment: BookDetailsFragment) : Function0<Fragment> {
    override fun invoke(): Fragment {
        return fragment
    }
}
