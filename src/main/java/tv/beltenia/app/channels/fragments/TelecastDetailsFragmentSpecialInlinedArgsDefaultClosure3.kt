/*
 * Reads the string fragment argument under extra_telecast_id as a property getter taking the
 * fragment and the property. A value of another type throws ClassCastException; a missing value or
 * null arguments throw NullPointerException.
 */
package tv.beltenia.app.channels.fragments

import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty

class TelecastDetailsFragmentSpecialInlinedArgsDefaultClosure3 : (Fragment, KProperty<*>) -> String {
    override fun invoke(thisRef: Fragment, property: KProperty<*>): String {
        val value = thisRef.arguments?.get("extra_telecast_id")
        if (value != null && value !is String) {
            throw ClassCastException("Property for extra_telecast_id has different class type")
        }
        return value as? String
            ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String")
    }
}
