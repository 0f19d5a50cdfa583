/*
 * Reads the fragment's SERIAL_ID_EXTRA argument as a String and throws ClassCastException when the
 * stored value has another type.
 */
package tv.beltenia.app.tv.serials.fragments

import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty

class SerialIdExtraReader : (Fragment, KProperty<*>) -> String {

    override fun invoke(thisRef: Fragment, property: KProperty<*>): String {
        val value = thisRef.arguments?.get("SERIAL_ID_EXTRA")
        if (value != null && value !is String) {
            throw ClassCastException("Property for SERIAL_ID_EXTRA has different class type")
        }
        // A missing bundle or key reaches this cast as null and throws, because the result type is
        // non-null.
        return value as String
    }
}
