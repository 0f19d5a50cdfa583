/*
 * Click handler that calls the fragment's showStations with false.
 */
package tv.beltenia.app.radio.details

import android.view.View

internal class HideStationsClickListener(private val fragment: RadioPlayerDialogFragment) : View.OnClickListener {
    override fun onClick(v: View) = fragment.showStations(false)
}
