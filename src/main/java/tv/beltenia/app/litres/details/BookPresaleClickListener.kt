/*
 * Clears the presenter's book cache, then shows a presale screen for this book through the main
 * activity. If there is no main activity, only the cache is cleared.
 */
package tv.beltenia.app.litres.details

import android.view.View
import tv.beltenia.app.base.mvp.mainActivity
import tv.beltenia.app.payment.fragments.PresaleFragment

class BookPresaleClickListener(private val fragment: BookDetailsFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.presenter.invalidateBookCache()
        fragment.mainActivity?.replaceFragment(PresaleFragment.create(4, fragment.bookId))
    }
}
