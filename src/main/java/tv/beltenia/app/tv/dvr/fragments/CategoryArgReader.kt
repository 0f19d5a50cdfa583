/*
 * Reads the DvrCategory stored under CATEGORY_EXTRA in a fragment's arguments, for use as a
 * delegate reader; the property parameter is never used.
 */
package tv.beltenia.app.tv.dvr.fragments

import androidx.fragment.app.Fragment
import tv.beltenia.app.dvr.models.DvrCategory
import kotlin.reflect.KProperty

class CategoryArgReader : (Fragment, KProperty<*>) -> DvrCategory {
    override fun invoke(thisRef: Fragment, property: KProperty<*>): DvrCategory {
        val value = thisRef.arguments?.get("CATEGORY_EXTRA")
        // A value of another type throws ClassCastException, while missing arguments or a missing
        // key reach the NullPointerException below.
        if (value != null && value !is DvrCategory) {
            throw ClassCastException("Property for CATEGORY_EXTRA has different class type")
        }
        return value
            ?: throw NullPointerException("null cannot be cast to non-null type tv.beltenia.app.dvr.models.DvrCategory")
    }
}
