/*
 * Supplies the DvrCategory kept under "CATEGORY_EXTRA" in a fragment's arguments, with the same
 * signature as a property getter. A stored value of any other type raises ClassCastException, and
 * an absent value fails when cast to non-null DvrCategory.
 */
package tv.beltenia.app.tv.dvr.fragments

import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty
import tv.beltenia.app.dvr.models.DvrCategory

internal class DvrSelectCategoryFragmentCategoryArg : Function2<Fragment,
        KProperty<*>, DvrCategory> {
    override fun invoke(thisRef: Fragment, property: KProperty<*>): DvrCategory {
        val value = thisRef.arguments?.get("CATEGORY_EXTRA")
        if (value != null && value !is DvrCategory) {
            throw ClassCastException("Property for CATEGORY_EXTRA has different class type")
        }
        return value as DvrCategory
    }
}
