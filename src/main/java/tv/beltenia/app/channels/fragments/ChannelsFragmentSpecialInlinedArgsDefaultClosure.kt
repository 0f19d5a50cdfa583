/*
 * Invoked with a fragment and a property, it returns the fragment's CATEGORY_ID_EXTRA argument as
 * a String.
 */
package tv.beltenia.app.channels.fragments

import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty

/**
 * Reads the required category id from the fragment arguments.
 */
class ChannelsFragmentSpecialInlinedArgsDefaultClosure :
    (Fragment, KProperty<*>) -> String {

    override fun invoke(thisRef: Fragment, property: KProperty<*>): String {
        val value = thisRef.arguments?.get("CATEGORY_ID_EXTRA")
        // Only a value of another type is rejected here; missing arguments or a missing key give
        // null, which passes.
        if (value != null && value !is String) {
            throw ClassCastException("Property for CATEGORY_ID_EXTRA has different class type")
        }
        // A null value throws at this cast.
        return value as String
    }
}
