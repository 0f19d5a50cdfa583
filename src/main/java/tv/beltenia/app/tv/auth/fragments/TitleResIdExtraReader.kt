/*
 * Reads the Int under TITLE_RES_ID_EXTRA from a fragment's arguments; the property parameter is
 * unused.
 */
package tv.beltenia.app.tv.auth.fragments

import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty

public class TitleResIdExtraReader : Function2<Fragment, KProperty<*>, Int> {
    override fun invoke(thisRef: Fragment, property: KProperty<*>): Int {
        val value = thisRef.arguments?.get("TITLE_RES_ID_EXTRA")
        if (value != null && value !is Int) {
            throw ClassCastException("Property for TITLE_RES_ID_EXTRA has different class type")
        }
        // With no default, a null from missing arguments or a missing key makes this cast throw.
        return value as Int
    }
}
