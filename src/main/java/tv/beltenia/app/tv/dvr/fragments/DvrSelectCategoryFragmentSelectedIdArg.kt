/*
 * Returns the String stored under "SELECTED_CATEGORY_ID_EXTRA" in a fragment's arguments, in
 * property-getter form. A non-String value throws ClassCastException, and a missing value or
 * bundle fails at the non-null cast.
 */
package tv.beltenia.app.tv.dvr.fragments

import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty

internal class DvrSelectCategoryFragmentSelectedIdArg : Function2<Fragment,
        KProperty<*>, String> {
    override fun invoke(thisRef: Fragment, property: KProperty<*>): String {
        val value = thisRef.arguments?.get("SELECTED_CATEGORY_ID_EXTRA")
        if (value != null && value !is String) {
            throw ClassCastException("Property for SELECTED_CATEGORY_ID_EXTRA has different class type")
        }
        return value as String
    }
}
