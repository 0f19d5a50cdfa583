/*
 * Predicate that is true only when a Long value is strictly above the threshold.
 */
package tv.beltenia.app.tv.player.views

private class SeekBarLongGreaterThan(
	private val threshold: Long
) : (Long) -> Boolean {
	override fun invoke(value: Long): Boolean {
		return value > threshold
	}
}
