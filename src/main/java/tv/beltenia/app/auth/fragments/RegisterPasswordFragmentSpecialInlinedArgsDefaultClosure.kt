/*
 * Resolves the fragment's String argument under a fixed key from its arguments bundle, checking
 * the type before casting.
 */
package tv.beltenia.app.auth.fragments

import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty

// Reads the required email argument of the fragment.
class RegisterPasswordFragmentSpecialInlinedArgsDefaultClosure : Function2<Fragment, KProperty<*>, String> {
    override fun invoke(thisRef: Fragment, property: KProperty<*>): String {
        val value = thisRef.arguments?.get("EMAIL_EXTRA")
        // A wrong type fails here with a message naming the key; a missing bundle or key gives
        // null, which the cast below rejects.
        if (value != null && value !is String) {
            throw ClassCastException("Property for EMAIL_EXTRA has different class type")
        }
        return value as String
    }
}
