/*
 * Reads the finish-on-go-viewing flag from the fragment arguments, treating a missing key or
 * missing arguments as false and throwing ClassCastException if the stored value is not a Boolean.
 */
package tv.beltenia.app.payment.fragments

import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty

class SubscriptionDetailsFragmentSpecialInlinedArgsClosure : (Fragment, KProperty<*>) -> Boolean {
    override fun invoke(thisRef: Fragment, property: KProperty<*>): Boolean {
        val value = thisRef.arguments?.get("FINISH_PAYMENT_FLOW_ON_GO_VIEWING_EXTRA") ?: false
        if (value !is Boolean) {
            throw ClassCastException("Property for FINISH_PAYMENT_FLOW_ON_GO_VIEWING_EXTRA has different class type")
        }
        return value
    }
}
