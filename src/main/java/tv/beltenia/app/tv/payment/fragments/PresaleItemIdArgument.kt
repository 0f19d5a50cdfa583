/*
 * Supplies a fragment's ITEM_ID_EXTRA argument as a String, rejecting any other stored type.
 */
package tv.beltenia.app.tv.payment.fragments

import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty

class PresaleItemIdArgument : (Fragment, KProperty<*>) -> String {
    override fun invoke(thisRef: Fragment, property: KProperty<*>): String {
        val value = thisRef.arguments?.get("ITEM_ID_EXTRA")
        if (value != null && value !is String) {
            throw ClassCastException("Property for ITEM_ID_EXTRA has different class type")
        }
        // If the arguments or the key are absent, the value is null, and this cast to a non-null
        // String then throws.
        return value as String
    }
}
