package tv.beltenia.app.litres.details

import android.view.View

/**
 * The sample flag is fixed when the listener is made.
 */
class BookPlayClickListener(private val fragment: BookDetailsFragment, private val isSample: Boolean) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.presenter.onPlayClicked(isSample)
    }
}
