/*
 * Hides the stations row by calling showStations with false.
 */
package tv.beltenia.app.tv.radio

/** Hides the stations row */
class RadioStationsAutoHideRunnable(
    private val radioFragment: RadioPlayerFragment,
) : Runnable {
    override fun run() {
        radioFragment.showStations(false)
    }
}
