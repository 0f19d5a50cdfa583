/*
 * Multiplies a telecast's endTime by 1000 to get milliseconds, for example 1500 becomes 1500000.
 */
package tv.beltenia.app.tv.player.views

import tv.beltenia.app.channels.models.Telecast

internal class SeekBarTelecastEndMillis : (Telecast) -> Long {
	override fun invoke(telecast: Telecast): Long {
		return telecast.endTime * 1000L
	}
}
