/*
 * Wraps one TelecastDetails value in its own data class type.
 */
package tv.beltenia.app.tv.channels.models

import tv.beltenia.app.channels.models.TelecastDetails

data class TvTelecastDetailsCard(
    val tvTelecastDetails: TelecastDetails
)
