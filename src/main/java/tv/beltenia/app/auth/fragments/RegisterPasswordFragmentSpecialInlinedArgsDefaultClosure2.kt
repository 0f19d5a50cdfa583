/*
 * Resolves the fragment's Int argument under a fixed key from its arguments bundle, checking the
 * type before casting.
 */
package tv.beltenia.app.auth.fragments

import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty

// Reads the required title resource id argument of the fragment.
class RegisterPasswordFragmentSpecialInlinedArgsDefaultClosure2 : Function2<Fragment, KProperty<*>, Int> {
    override fun invoke(thisRef: Fragment, property: KProperty<*>): Int {
        val value = thisRef.arguments?.get("TITLE_RES_ID_EXTRA")
        if (value != null && value !is Int) {
            throw ClassCastException("Property for TITLE_RES_ID_EXTRA has different class type")
        }
        // The cast unboxes the stored value; a missing bundle or key gives null, so it throws
        // instead of returning a default.
        return value as Int
    }
}
