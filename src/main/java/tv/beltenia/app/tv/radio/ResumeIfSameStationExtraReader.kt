/*
 * Reads the resume-if-same-station flag from a fragment's arguments, defaulting to false when
 * arguments or key are missing.
 */
package tv.beltenia.app.tv.radio

import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty

class ResumeIfSameStationExtraReader : (Fragment, KProperty<*>) -> Boolean {
    override fun invoke(thisRef: Fragment, property: KProperty<*>): Boolean {
        val resume = thisRef.arguments?.get("RESUME_IF_SAME_STATION_EXTRA") ?: false
        // A stored non-Boolean value throws instead of defaulting.
        if (resume is Boolean) return resume
        throw ClassCastException("Property for RESUME_IF_SAME_STATION_EXTRA has different class type")
    }
}
