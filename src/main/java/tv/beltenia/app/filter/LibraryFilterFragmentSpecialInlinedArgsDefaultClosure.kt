/*
 * Supplies a fragment's FILTER_PARAMS_EXTRA argument as a PresetParams property value, and throws
 * if the stored value has another type.
 */
package tv.beltenia.app.filter

import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty
import tv.beltenia.app.serials.models.FilterResponse

class LibraryFilterFragmentSpecialInlinedArgsDefaultClosure : Function2<Fragment, KProperty<*>, FilterResponse.PresetParams> {

    override fun invoke(thisRef: Fragment, property: KProperty<*>): FilterResponse.PresetParams {
        val value = thisRef.arguments?.get("FILTER_PARAMS_EXTRA")
        if (value != null && value !is FilterResponse.PresetParams) {
            throw ClassCastException("Property for FILTER_PARAMS_EXTRA has different class type")
        }
        // A null value passes the check above but fails this non-null cast, so a missing argument
        // also throws.
        return value as FilterResponse.PresetParams
    }
}
