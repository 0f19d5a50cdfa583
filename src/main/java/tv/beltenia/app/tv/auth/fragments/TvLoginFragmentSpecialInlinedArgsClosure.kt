/*
 * Property-delegate reader that takes DESTINATION_EXTRA from the fragment's arguments as a
 * TvAuthDestination.
 */
package tv.beltenia.app.tv.auth.fragments

import androidx.fragment.app.Fragment

import kotlin.reflect.KProperty

class TvLoginFragmentSpecialInlinedArgsClosure : Function2<Fragment, KProperty<*>, TvAuthDestination?> {
    /**
     * Missing arguments or a missing or null entry yield null; a present value of another type
     * throws ClassCastException.
     */
    override fun invoke(thisRef: Fragment, property: KProperty<*>): TvAuthDestination? =
            (thisRef.arguments?.get("DESTINATION_EXTRA") ?: return null)
                    as? TvAuthDestination ?: throw ClassCastException("Property for DESTINATION_EXTRA has different class type")
}
