/*
 * Reads the required SHOW_TITLE_EXTRA boolean from fragment arguments. It throws
 * ClassCastException for a non-Boolean value and NullPointerException when the key or the
 * arguments are missing, so absence never defaults to false.
 */
package tv.beltenia.app.tv.serials.fragments

import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty

class ShowTitleExtraReader : (Fragment, KProperty<*>) -> Boolean {
    override fun invoke(fragment: Fragment, property: KProperty<*>): Boolean {
        val value = fragment.arguments?.get("SHOW_TITLE_EXTRA")
        if (value != null && value !is Boolean) {
            throw ClassCastException("Property for SHOW_TITLE_EXTRA has different class type")
        }
        if (value == null) {
            throw NullPointerException("null cannot be cast to non-null type kotlin.Boolean")
        }
        return value
    }
}
