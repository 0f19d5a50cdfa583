/*
 * Orders telecasts by ascending startTime, and equal start times compare as zero.
 */
package tv.beltenia.app.tv.player.views

import tv.beltenia.app.channels.models.Telecast

internal class TelecastStartTimeComparator : Comparator<Telecast> {
	override fun compare(first: Telecast, second: Telecast): Int {
		return compareValues(first.startTime, second.startTime)
	}
}
