/*
 * Reads the Boolean fragment argument under extra_telecast_has_dvr as a property getter taking the
 * fragment and the property. A value of another type throws ClassCastException; a missing value or
 * null arguments throw NullPointerException, with no default of false.
 */
package tv.beltenia.app.channels.fragments

import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty

class TelecastDetailsFragmentSpecialInlinedArgsDefaultClosure4 : (Fragment, KProperty<*>) -> Boolean {
    override fun invoke(thisRef: Fragment, property: KProperty<*>): Boolean {
        val value = thisRef.arguments?.get("extra_telecast_has_dvr")
        if (value != null && value !is Boolean) {
            throw ClassCastException("Property for extra_telecast_has_dvr has different class type")
        }
        return value as? Boolean
            ?: throw NullPointerException("null cannot be cast to non-null type kotlin.Boolean")
    }
}
