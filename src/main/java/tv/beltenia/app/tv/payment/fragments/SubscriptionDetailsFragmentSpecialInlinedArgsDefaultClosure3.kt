/*
 * Works as a property reader over the fragment's arguments and returns the Boolean stored under
 * that key.
 */
package tv.beltenia.app.tv.payment.fragments

import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty

// Reads the SHOULD_FINISH_ON_RESULT_EXTRA argument, failing on a missing or mistyped value
class SubscriptionDetailsFragmentSpecialInlinedArgsDefaultClosure3 : ((Fragment, KProperty<*>) -> Boolean) {

    override fun invoke(thisRef: Fragment, property: KProperty<*>): Boolean {
        val value = thisRef.arguments?.get("SHOULD_FINISH_ON_RESULT_EXTRA")
        if (value != null && value !is Boolean) {
            throw ClassCastException("Property for SHOULD_FINISH_ON_RESULT_EXTRA has different class type")
        }
        // A null value, from absent arguments or an absent key, fails at this non-null cast rather
        // than with the ClassCastException above.
        return value as Boolean
    }
}
