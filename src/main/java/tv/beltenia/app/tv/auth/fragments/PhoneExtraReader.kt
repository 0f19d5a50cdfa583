/*
 * Reads the String under PHONE_EXTRA from a fragment's arguments; the property parameter goes
 * unused.
 */
package tv.beltenia.app.tv.auth.fragments

import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty

public class PhoneExtraReader : Function2<Fragment, KProperty<*>, String> {
    override fun invoke(thisRef: Fragment, property: KProperty<*>): String {
        val value = thisRef.arguments?.get("PHONE_EXTRA")
        if (value != null && value !is String) {
            throw ClassCastException("Property for PHONE_EXTRA has different class type")
        }
        // Missing arguments or a missing key leave null, so this cast throws.
        return value as String
    }
}
