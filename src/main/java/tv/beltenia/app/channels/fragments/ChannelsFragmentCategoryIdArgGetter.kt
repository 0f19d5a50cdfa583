/*
 * Reads the fragment's "CATEGORY_ID_EXTRA" argument as a String, and throws ClassCastException
 * when that argument holds another type.
 */
package tv.beltenia.app.channels.fragments

import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty

class ChannelsFragmentCategoryIdArgGetter : (Fragment, KProperty<*>) -> String {
    override fun invoke(thisRef: Fragment, property: KProperty<*>): String {
        val arguments = thisRef.arguments
        val key = "CATEGORY_ID_EXTRA"
        val value = arguments?.get(key)
        if (null != value && value !is String)
            throw ClassCastException("Property for $key has different class type")
        // A missing argument, or a missing arguments bundle, also fails at this cast.
        return value as String
    }
}
