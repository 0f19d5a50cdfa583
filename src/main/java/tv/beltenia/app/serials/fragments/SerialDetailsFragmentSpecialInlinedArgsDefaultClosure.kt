/*
 * Reads the SERIAL_ID_EXTRA argument as a String for a property delegate. It throws
 * NullPointerException when there are no arguments or no such value, and ClassCastException when
 * the value is not a String.
 */
package tv.beltenia.app.serials.fragments

import androidx.fragment.app.Fragment

import kotlin.reflect.KProperty

class SerialDetailsFragmentSpecialInlinedArgsDefaultClosure : Function2<Fragment, KProperty<*>, String> {

    override fun invoke(thisRef: Fragment, property: KProperty<*>): String {
        val serialId =
            thisRef.arguments?.get("SERIAL_ID_EXTRA")
                ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String")
        if (serialId !is String) throw ClassCastException("Property for SERIAL_ID_EXTRA has different class type")
        return serialId
    }

}
