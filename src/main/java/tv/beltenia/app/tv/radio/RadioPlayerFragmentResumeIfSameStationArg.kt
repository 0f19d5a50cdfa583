/*
 * Declares a Fragment flag read through FragmentExtra under RESUME_IF_SAME_STATION_EXTRA,
 * defaulting to false.
 */
package tv.beltenia.app.tv.radio

import androidx.fragment.app.Fragment

val Fragment.resumeIfSameStation: Boolean by FragmentExtra(false, "RESUME_IF_SAME_STATION_EXTRA")
