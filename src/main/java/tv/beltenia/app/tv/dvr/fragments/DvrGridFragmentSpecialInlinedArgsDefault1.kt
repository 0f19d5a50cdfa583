/*
 * Reads the DvrCategory under CATEGORY_EXTRA from a fragment's arguments, applying the same type
 * check and exceptions as CategoryArgReader.
 */
package tv.beltenia.app.tv.dvr.fragments

import androidx.fragment.app.Fragment
import tv.beltenia.app.dvr.models.DvrCategory
import kotlin.reflect.KProperty

class DvrGridFragmentSpecialInlinedArgsDefault1 : (Fragment, KProperty<*>) -> DvrCategory {
    override fun invoke(thisRef: Fragment, property: KProperty<*>): DvrCategory {
        val value = thisRef.arguments?.get("CATEGORY_EXTRA")
        if (value != null && value !is DvrCategory) {
            throw ClassCastException("Property for CATEGORY_EXTRA has different class type")
        }
        // By this point any non-null value is a DvrCategory, so the safe cast gives null only for
        // an absent value, which becomes the NullPointerException.
        return value as? DvrCategory
            ?: throw NullPointerException("null cannot be cast to non-null type tv.beltenia.app.dvr.models.DvrCategory")
    }
}
