package tv.beltenia.app.tv.radio

import tv.beltenia.app.radio.RadioStation

/**
 * Pairs a radio station with whether it is currently playing, for the station adapter.
 */
data class RadioStationItem(
    val radioStation: RadioStation,
    val isPlaying: Boolean,
)
