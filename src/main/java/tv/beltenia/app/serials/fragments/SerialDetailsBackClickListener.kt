/*
 * Sends a click to the hosting activity's back dispatcher; nothing happens once the fragment has
 * no activity.
 */
package tv.beltenia.app.serials.fragments

import android.view.View

class SerialDetailsBackClickListener(private val fragment: SerialDetailsFragment) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.activity?.onBackPressedDispatcher?.onBackPressed()
    }
}
