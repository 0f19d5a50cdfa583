/*
 * Reads the broadcast id argument out of a fragment's arguments bundle and insists it is a
 * non-null String.
 */
package tv.beltenia.app.sport.fragments

import androidx.fragment.app.Fragment

import kotlin.reflect.KProperty

class SportBroadcastDetailsFragmentSpecialInlinedArgsDefault1 : Function2<Fragment, KProperty<*>, String> {
    override fun invoke(thisRef: Fragment, property: KProperty<*>): String {
        val value = thisRef.arguments?.get("BROADCAST_ID_EXTRA")
        // A value of another type throws ClassCastException naming the key. A missing value or
        // missing arguments bundle throws NullPointerException.
        if (value != null && value !is String) {
            throw ClassCastException("Property for BROADCAST_ID_EXTRA has different class type")
        }
        if (value == null) {
            throw NullPointerException("null cannot be cast to non-null type kotlin.String")
        }
        return value as String
    }
}
