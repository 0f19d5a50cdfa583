/*
 * Delegate getter that returns the CATEGORY_NAME_EXTRA fragment argument as a String, or throws
 * when it is missing or has another type.
 */
package tv.beltenia.app.dvr.fragments

import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty

class DvrSubcategoryFragmentCategoryNameArg : Function2<Fragment, KProperty<*>, String> {
    public override fun invoke(thisRef: Fragment, property: KProperty<*>): String {
        // A null arguments bundle and an absent key both end in this NullPointerException.
        val value = thisRef.arguments?.get("CATEGORY_NAME_EXTRA") ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String")
        if (value !is String) throw ClassCastException("Property for CATEGORY_NAME_EXTRA has different class type") else return value
    }
}
