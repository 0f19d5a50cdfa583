/*
 * Works as a property reader over the fragment's arguments and returns the item type string stored
 * under that key.
 */
package tv.beltenia.app.tv.payment.fragments

import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty

// Reads the ITEM_TYPE_EXTRA argument, failing on a missing or mistyped value
class SubscriptionDetailsFragmentSpecialInlinedArgsDefaultClosure : ((Fragment, KProperty<*>) -> String) {

    override fun invoke(thisRef: Fragment, property: KProperty<*>): String {
        val value = thisRef.arguments?.get("ITEM_TYPE_EXTRA")
        if (value != null && value !is String) {
            throw ClassCastException("Property for ITEM_TYPE_EXTRA has different class type")
        }
        // A null value, from absent arguments or an absent key, fails at this non-null cast.
        return value as String
    }
}
