/*
 * Forwards any click to the details fragment's onPrimaryActionClick, whichever view was clicked.
 */
package tv.beltenia.app.serials.fragments

import android.view.View

class SerialDetailsPrimaryActionClickListener(private val fragment: SerialDetailsFragment) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.onPrimaryActionClick()
    }
}
