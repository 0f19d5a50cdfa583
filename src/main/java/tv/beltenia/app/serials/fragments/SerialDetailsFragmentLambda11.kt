/*
 * Forwards each click to the presenter's continueWatchingRemove; the presenter is read from the
 * fragment at click time, not captured when the listener is built.
 */
package tv.beltenia.app.serials.fragments

import android.view.View

import tv.beltenia.app.serials.presenters.SerialDetailsPresenter

class SerialDetailsFragmentLambda11(private val fragment: SerialDetailsFragment) :
    View.OnClickListener {

    override fun onClick(v: View) {
        val presenter = fragment.presenter
        presenter.continueWatchingRemove()
    }

}
