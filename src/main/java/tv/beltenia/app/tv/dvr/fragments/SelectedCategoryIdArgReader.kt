/*
 * Reads the selected category id String under SELECTED_CATEGORY_ID_EXTRA from a fragment's
 * arguments; the property parameter is never used.
 */
package tv.beltenia.app.tv.dvr.fragments

import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty

class SelectedCategoryIdArgReader : (Fragment, KProperty<*>) -> String {
    override fun invoke(thisRef: Fragment, property: KProperty<*>): String {
        val value = thisRef.arguments?.get("SELECTED_CATEGORY_ID_EXTRA")
        // Non-String values throw ClassCastException, while missing arguments or a missing key
        // throw NullPointerException instead.
        if (value != null && value !is String) {
            throw ClassCastException("Property for SELECTED_CATEGORY_ID_EXTRA has different class type")
        }
        return value
            ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String")
    }
}
