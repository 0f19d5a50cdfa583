/*
 * Sends a click to the back dispatcher of the fragment's activity; it does nothing when there is
 * no activity.
 */
package tv.beltenia.app.payment.fragments

import android.view.View

class PresaleBackClickListener(private val fragment: PresaleFragment) : View.OnClickListener {


    /* PUBLIC METHODS */

    override fun onClick(v: View) {
        fragment.activity?.onBackPressedDispatcher?.onBackPressed()
    }
}
