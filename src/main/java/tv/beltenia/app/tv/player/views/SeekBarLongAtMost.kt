/*
 * Predicate that is true when a Long value is at or below the threshold.
 */
package tv.beltenia.app.tv.player.views

private class SeekBarLongAtMost(
	private val threshold: Long
) : (Long) -> Boolean {
	override fun invoke(value: Long): Boolean {
		return value <= threshold
	}
}
