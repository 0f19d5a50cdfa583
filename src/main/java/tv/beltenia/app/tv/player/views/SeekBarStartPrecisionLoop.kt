/*
 * Runnable wrapper that starts the seek bar's precision loop when run.
 */
package tv.beltenia.app.tv.player.views

internal class SeekBarStartPrecisionLoop(
	private val bar: SeekBar
) : Runnable {
	override fun run() {
		bar.startPrecisionLoop()
	}
}
