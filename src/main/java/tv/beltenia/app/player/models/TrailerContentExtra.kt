/*
 * Parcelable extra that links a trailer to its serial by id.
 */
package tv.beltenia.app.player.models

import kotlinx.parcelize.Parcelize

@Parcelize
data class TrailerContentExtra(
    val serialId: String,
) : ContentExtra()
