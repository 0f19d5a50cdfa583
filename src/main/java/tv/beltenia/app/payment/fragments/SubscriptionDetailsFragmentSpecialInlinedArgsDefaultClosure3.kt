/*
 * Reads the should-finish-on-result flag from the fragment arguments; unlike the go-viewing flag
 * it has no false default, so a missing value throws at the cast.
 */
package tv.beltenia.app.payment.fragments

import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty

class SubscriptionDetailsFragmentSpecialInlinedArgsDefaultClosure3 : (Fragment, KProperty<*>) -> Boolean {
    override fun invoke(thisRef: Fragment, property: KProperty<*>): Boolean {
        val value = thisRef.arguments?.get("SHOULD_FINISH_ON_RESULT_EXTRA")
        if (value != null && value !is Boolean) {
            throw ClassCastException("Property for SHOULD_FINISH_ON_RESULT_EXTRA has different class type")
        }
        return value as Boolean
    }
}
