/*
 * Turns a click into a back press on the host activity's dispatcher; nothing happens while the
 * fragment has no activity.
 */
package tv.beltenia.app.serials.fragments

import android.view.View

class SerialDetailsFragmentLambda1(private val fragment: SerialDetailsFragment) : View.OnClickListener {

    override fun onClick(v: View) {
        val activity = fragment.activity
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

}
