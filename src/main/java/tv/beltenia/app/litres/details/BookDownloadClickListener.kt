package tv.beltenia.app.litres.details

import android.view.View

/**
 * The purchase flag is fixed when the listener is made.
 */
class BookDownloadClickListener(private val fragment: BookDetailsFragment, private val isPurchased: Boolean) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.presenter.onDownloadClicked(isPurchased)
    }
}
