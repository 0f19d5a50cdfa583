/*
 * Closes this screen by popping the current back-stack entry when the attached view is clicked.
 */
package tv.beltenia.app.sport.fragments

import android.view.View

import tv.beltenia.app.base.extensions.popCurrentBackStack

class SportBroadcastDetailsFragmentExternalSyntheticLambda7(
    private val fragment: SportBroadcastDetailsFragment
) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.popCurrentBackStack()
    }
}
