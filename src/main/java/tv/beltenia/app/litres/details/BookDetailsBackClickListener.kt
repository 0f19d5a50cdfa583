/*
 * Sends a back press to the host activity's dispatcher on click. If the fragment has no activity,
 * the click does nothing.
 */
package tv.beltenia.app.litres.details

import android.view.View

class BookDetailsBackClickListener(private val fragment: BookDetailsFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        val activity = fragment.activity
        if (activity != null) {
            activity.onBackPressedDispatcher?.onBackPressed()
        }
    }
}
