/*
 * Click handler that calls the fragment's showStations with true.
 */
package tv.beltenia.app.radio.details

import android.view.View

internal class ShowStationsClickListener(private val fragment: RadioPlayerDialogFragment) : View.OnClickListener {
    override fun onClick(v: View) = fragment.showStations(true)
}
