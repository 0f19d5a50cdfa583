/*
 * Reads the optional EMAIL fragment argument for a property delegate, returning null when the
 * bundle or key is missing.
 */
package tv.beltenia.app.tv.auth.fragments

import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty

class TvRegisterFragmentSpecialInlinedArgsDefaultClosure : (Fragment, KProperty<*>) -> String? {
    override fun invoke(thisRef: Fragment, property: KProperty<*>): String? {
        val value = thisRef.arguments?.get("EMAIL")
        // A stored value of another type, such as an Int, throws here.
        if (value != null && value !is String) {
            throw ClassCastException("Property for EMAIL has different class type")
        }
        return value
    }
}
