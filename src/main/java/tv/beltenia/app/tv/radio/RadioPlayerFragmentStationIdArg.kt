/*
 * Declares a Fragment station id read through FragmentExtra under RADIO_STATION_ID_EXTRA, with
 * null default.
 */
package tv.beltenia.app.tv.radio

import androidx.fragment.app.Fragment

val Fragment.radioStationId: String by FragmentExtra(null, "RADIO_STATION_ID_EXTRA")
