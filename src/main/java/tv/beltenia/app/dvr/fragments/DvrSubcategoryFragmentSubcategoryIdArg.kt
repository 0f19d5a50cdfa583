/*
 * Delegate getter that returns the SUBCATEGORY_ID_EXTRA fragment argument as a String, or throws
 * when it is missing or has another type.
 */
package tv.beltenia.app.dvr.fragments

import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty

class DvrSubcategoryFragmentSubcategoryIdArg : Function2<Fragment, KProperty<*>, String> {
    public override fun invoke(thisRef: Fragment, property: KProperty<*>): String {
        // A null arguments bundle and an absent key both end in this NullPointerException.
        val value = thisRef.arguments?.get("SUBCATEGORY_ID_EXTRA") ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String")
        if (value !is String) throw ClassCastException("Property for SUBCATEGORY_ID_EXTRA has different class type") else return value
    }
}
