/*
 * Reads the Boolean under POP_ON_SUCCESS_EXTRA from a fragment's arguments, defaulting to true.
 */
package tv.beltenia.app.tv.auth.fragments

import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty

public class PopOnSuccessExtraReader : Function2<Fragment, KProperty<*>, Boolean> {
    override fun invoke(thisRef: Fragment, property: KProperty<*>): Boolean {
        // Null arguments or an absent key both yield true, so only a wrong type throws.
        val value = thisRef.arguments?.get("POP_ON_SUCCESS_EXTRA") ?: true
        if (value !is Boolean) {
            throw ClassCastException("Property for POP_ON_SUCCESS_EXTRA has different class type")
        }
        return value
    }
}
