/*
 * Click listener that runs the same popCurrentBackStack as the back-press handler, whatever view
 * is clicked.
 */
package tv.beltenia.app.sport.fragments

import android.view.View
import tv.beltenia.app.base.extensions.popCurrentBackStack

class SportBroadcastDetailsFragmentLambda7(
    private val fragment: SportBroadcastDetailsFragment
) : View.OnClickListener {

    override fun onClick(v: View) {
        fragment.popCurrentBackStack()
    }
}
