/*
 * Reads the DvrCategory stored under "CATEGORY_EXTRA" in a fragment's arguments, shaped as a
 * property getter taking thisRef and property. A value of another type throws ClassCastException,
 * and a missing value or arguments bundle fails at the final non-null cast.
 */
package tv.beltenia.app.tv.dvr.fragments

import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty
import tv.beltenia.app.dvr.models.DvrCategory

internal class DvrGridFragmentSpecialInlinedArgsDefaultClosure : Function2<Fragment, KProperty<*>, DvrCategory> {
    override fun invoke(thisRef: Fragment, property: KProperty<*>): DvrCategory {
        val value = thisRef.arguments?.get("CATEGORY_EXTRA")
        if (value != null && value !is DvrCategory) {
            throw ClassCastException("Property for CATEGORY_EXTRA has different class type")
        }
        return value as DvrCategory
    }
}
