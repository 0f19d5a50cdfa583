/*
 * Resolves the fragment's String argument under a fixed key, failing on a wrong type or a missing
 * value.
 */
package tv.beltenia.app.auth.fragments

import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty

// Reads the required result key argument of the fragment.
class RegisterPasswordFragmentSpecialInlinedArgsDefaultClosure3 : Function2<Fragment, KProperty<*>, String> {
    override fun invoke(thisRef: Fragment, property: KProperty<*>): String {
        // The property parameter is unused, so only the fixed key selects the entry; null
        // arguments also give null here.
        val value = thisRef.arguments?.get("RESULT_KEY_EXTRA")
        if (value != null && value !is String) {
            throw ClassCastException("Property for RESULT_KEY_EXTRA has different class type")
        }
        return value as String
    }
}
