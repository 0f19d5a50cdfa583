/*
 * Reads the serial id from the fragment's arguments under SERIAL_ID_EXTRA, shaped like a read-only
 * property delegate.
 */
package tv.beltenia.app.serials.fragments

import androidx.fragment.app.Fragment

import kotlin.reflect.KProperty

class SerialIdArgReader: Function2<Fragment, KProperty<*>, String> {
    override fun invoke(thisRef: Fragment, property: KProperty<*>): String {
        val value = thisRef.arguments?.get("SERIAL_ID_EXTRA")
        // A non-String value throws here. Missing arguments or a missing key reach the cast below,
        // which fails on null.
        if (value != null && value !is String) {
            throw ClassCastException("Property for SERIAL_ID_EXTRA has different class type")
        }
        return value as String

    }

}
