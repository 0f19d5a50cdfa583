/*
 * Reads the BROADCAST_ID_EXTRA fragment argument as a required String. A value of another type
 * throws ClassCastException, and a missing value fails at the final non-null cast.
 */
package tv.beltenia.app.tv.sport.fragments

import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty

class TvBroadcastDetailsFragmentSpecialInlinedArgsDefaultClosure : ((Fragment, KProperty<*>) -> String) {
    override fun invoke(thisRef: Fragment, property: KProperty<*>): String {
        val value = thisRef.arguments?.get("BROADCAST_ID_EXTRA")
        if (value != null && value !is String) {
            throw ClassCastException("Property for BROADCAST_ID_EXTRA has different class type")
        }
        return value as String
    }

}
