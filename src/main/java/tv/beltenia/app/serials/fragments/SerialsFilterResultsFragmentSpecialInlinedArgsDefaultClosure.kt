/*
 * Reads the FILTER_PARAMS_EXTRA fragment argument as non-null preset params.
 */
package tv.beltenia.app.serials.fragments

import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty
import tv.beltenia.app.serials.models.FilterResponse

class SerialsFilterResultsFragmentSpecialInlinedArgsDefaultClosure : (Fragment, KProperty<*>) -> FilterResponse.PresetParams {
    override fun invoke(thisRef: Fragment, property: KProperty<*>): FilterResponse.PresetParams {
        val value = thisRef.arguments?.get("FILTER_PARAMS_EXTRA")
        // A value of another type fails here with a named message; a missing bundle or value fails
        // at the non-null cast below instead.
        if (value != null && value !is FilterResponse.PresetParams) {
            throw ClassCastException("Property for FILTER_PARAMS_EXTRA has different class type")
        }
        return value as FilterResponse.PresetParams
    }
}
