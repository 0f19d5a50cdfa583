package tv.beltenia.app.tv.radio

import android.view.View
import android.widget.TextView

/** Hides the text view if the stations row is still shown for the same transition */
class RadioStationsDimRunnable(
    private val radioFragment: RadioPlayerFragment,
    private val anchorView: View,
    private val transitionId: Int,
    private val textView: TextView,
) : Runnable {
    override fun run() {
        // The same staleness guard as the hide runnable, except this one acts only while the row
        // is still visible.
        if (radioFragment.mView === anchorView &&
            radioFragment.stationsTransitionId == transitionId &&
            radioFragment.stationsVisible
        ) {
            textView.visibility = View.INVISIBLE
        }
    }
}
