/*
 * Reads the DATE_EXTRA fragment argument as a String for a delegated property.
 */
package tv.beltenia.app.sport.fragments

import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty

// Reads the DATE_EXTRA argument of the fragment
class BroadcastsFragmentDateExtraGetter : Function2<Fragment, KProperty<*>, String> {
    override fun invoke(thisRef: Fragment, property: KProperty<*>): String {
        val value = thisRef.arguments?.get("DATE_EXTRA")
        if (value != null && value !is String) {
            throw ClassCastException("Property for DATE_EXTRA has different class type")
        }
        // A missing argument or a null arguments bundle reaches this cast as null and throws,
        // because the return type is non-null.
        return value as String
    }
}
