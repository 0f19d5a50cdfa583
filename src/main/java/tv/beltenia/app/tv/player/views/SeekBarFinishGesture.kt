/*
 * Runnable that finishes the bar's seek gesture, passing true, when run.
 */
package tv.beltenia.app.tv.player.views

internal class SeekBarFinishGesture(
	private val bar: SeekBar
) : Runnable {
	override fun run() {
		bar.finishSeekGesture(true)
	}
}
