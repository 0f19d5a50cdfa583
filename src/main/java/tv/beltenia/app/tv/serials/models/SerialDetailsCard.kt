package tv.beltenia.app.tv.serials.models

import tv.beltenia.app.serials.models.SerialDetails
import tv.beltenia.app.serials.models.Status

/**
 * Wraps serial details with the purchase status so the overview card is rebuilt when either changes.
 */
data class SerialDetailsCard(
    val serialDetails: SerialDetails,
    val status: Status?
)
