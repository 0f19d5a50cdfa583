/*
 * Parcelable details for playing a serial episode: the episode, its season name, the resume
 * position in milliseconds, and optional paid-access and age-restriction data.
 */
package tv.beltenia.app.player.models

import kotlinx.parcelize.Parcelize
import tv.beltenia.app.pin.AgeRestriction
import tv.beltenia.app.serials.models.Episode

@Parcelize
data class SerialContentExtra(
    val isSerial: Boolean,
    val serialId: String,

    val seasonName: String,
    val episode: Episode,
    val lastPositionMs: Long,

    val isTvod: Boolean,
    val premierId: String?,
    val pack: String?,

    val ageRestriction: AgeRestriction?,
) : ContentExtra()
