/*
 * Reads the required "RESULT_KEY_EXTRA" fragment argument as a non-null String for use as a
 * property delegate.
 */
package tv.beltenia.app.tv.auth.fragments

import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty

class TvLoginYandexResultKeyArg : (Fragment, KProperty<*>) -> String {
    override fun invoke(thisRef: Fragment, property: KProperty<*>): String {
        val key = "RESULT_KEY_EXTRA"
        val value = thisRef.arguments?.get(key)
        // A non-String value throws a ClassCastException that names the key.
        if (value != null && value !is String) {
            throw ClassCastException("Property for $key has different class type")
        }
        // With no arguments or no such key, value is null and this cast throws.
        return value as String
    }
}
