/*
 * Passes any click to the details fragment's presenter as continueWatchingAdd. The clicked view is
 * ignored, so one instance can serve several views.
 */
package tv.beltenia.app.serials.fragments

import android.view.View

import tv.beltenia.app.serials.presenters.SerialDetailsPresenter

class SerialDetailsContinueAddClickListener(private val fragment: SerialDetailsFragment) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.presenter.continueWatchingAdd()
    }
}
