/*
 * Reads the item type from the fragment arguments; a non-String value throws ClassCastException,
 * and a missing value also throws, at the non-null cast.
 */
package tv.beltenia.app.payment.fragments

import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty

class SubscriptionDetailsFragmentSpecialInlinedArgsDefaultClosure : (Fragment, KProperty<*>) -> String {
    override fun invoke(thisRef: Fragment, property: KProperty<*>): String {
        val value = thisRef.arguments?.get("ITEM_TYPE_EXTRA")
        if (value != null && value !is String) {
            throw ClassCastException("Property for ITEM_TYPE_EXTRA has different class type")
        }
        return value as String
    }
}
