package tv.beltenia.app.litres.details

import android.view.View

/**
 * The purchase flag is fixed when the listener is made.
 */
class BookPlayClickListener(private val fragment: BookDetailsFragment, private val isPurchased: Boolean) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.presenter.onPlayClicked(isPurchased)
    }
}
