/*
 * Reads the "POP_ON_SUCCESS_EXTRA" fragment argument as a Boolean, defaulting to true.
 */
package tv.beltenia.app.tv.auth.fragments

import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty

class TvLoginYandexPopOnSuccessArg : (Fragment, KProperty<*>) -> Boolean {
    override fun invoke(thisRef: Fragment, property: KProperty<*>): Boolean {
        val key = "POP_ON_SUCCESS_EXTRA"
        // Missing arguments and a missing key both fall back to true, so only a stored value of
        // the wrong type can fail.
        val value = thisRef.arguments?.get(key) ?: true
        // For example, a stored String "false" is not a Boolean and throws here.
        if (value !is Boolean) {
            throw ClassCastException("Property for $key has different class type")
        }
        return value
    }
}
