/*
 * Reads the fragment argument stored under FILTER_PARAMS_EXTRA as preset parameters for a property
 * delegate.
 */
package tv.beltenia.app.litres.filter

import androidx.fragment.app.Fragment

import kotlin.reflect.KProperty

import tv.beltenia.app.serials.models.FilterResponse

internal class LitresFilterResultsFragmentSpecialInlinedArgsDefaultClosure() : (Fragment, KProperty<*>) -> FilterResponse.PresetParams {

    override fun invoke(thisRef: Fragment, property: KProperty<*>): FilterResponse.PresetParams {
        val value = thisRef.arguments?.get("FILTER_PARAMS_EXTRA")
        // A value of another type throws here; a missing argument or bundle gives null, which then
        // fails the non-null cast below.
        if (value != null && value !is FilterResponse.PresetParams) {
            throw ClassCastException("Property for FILTER_PARAMS_EXTRA has different class type")
        }
        return value as FilterResponse.PresetParams
    }
}
