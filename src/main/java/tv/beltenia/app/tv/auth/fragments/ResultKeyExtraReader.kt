/*
 * Reads the String under RESULT_KEY_EXTRA from a fragment's arguments, ignoring the property
 * parameter.
 */
package tv.beltenia.app.tv.auth.fragments

import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty

public class ResultKeyExtraReader : Function2<Fragment, KProperty<*>, String> {
    override fun invoke(thisRef: Fragment, property: KProperty<*>): String {
        val value = thisRef.arguments?.get("RESULT_KEY_EXTRA")
        // Any non-null value that is not a String is rejected with a message naming the key.
        if (value != null && value !is String) {
            throw ClassCastException("Property for RESULT_KEY_EXTRA has different class type")
        }
        return value as String
    }
}
