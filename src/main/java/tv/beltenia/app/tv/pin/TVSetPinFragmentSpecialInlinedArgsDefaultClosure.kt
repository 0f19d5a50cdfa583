/*
 * Reads the PIN_CHECKING_REASON entry from a fragment's arguments for a property delegate,
 * rejecting values of another type.
 */
package tv.beltenia.app.tv.pin

import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty
import tv.beltenia.app.pin.PinCheckingReason

class TVSetPinFragmentSpecialInlinedArgsDefaultClosure : (Fragment, KProperty<*>) -> PinCheckingReason {

    override fun invoke(
        thisRef: Fragment,
        property: KProperty<*>
    ): PinCheckingReason {
        val value = thisRef.arguments?.get("PIN_CHECKING_REASON")
        // Null gets past this check, but the non-null cast below still fails on it.
        if (value != null && value !is PinCheckingReason) {
            throw ClassCastException("Property for PIN_CHECKING_REASON has different class type")
        }
        return value as PinCheckingReason
    }
}
