/*
 * Reads the BROADCAST_PURCHASED_EXTRA fragment argument as an optional Boolean. Missing arguments
 * or a missing key give null, and a value of another type throws ClassCastException.
 */
package tv.beltenia.app.tv.sport.fragments

import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty

class TvBroadcastDetailsFragmentSpecialInlinedArgsDefaultClosure2 : ((Fragment, KProperty<*>) -> Boolean?) {
    override fun invoke(thisRef: Fragment, property: KProperty<*>): Boolean? {
        val value = thisRef.arguments?.get("BROADCAST_PURCHASED_EXTRA")
        if (value != null && value !is Boolean) {
            throw ClassCastException("Property for BROADCAST_PURCHASED_EXTRA has different class type")
        }
        return value as Boolean?
    }

}
