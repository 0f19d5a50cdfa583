/*
 * Each callback casts the stored fragment to a different SerialDetailsFragment class. So an
 * instance must only receive the callback that matches the fragment it was built with. The other
 * callback throws ClassCastException.
 */
package tv.beltenia.app.serials.fragments

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentResultListener
import androidx.leanback.widget.BaseOnItemViewSelectedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter

import tv.beltenia.app.serials.presenters.SerialDetailsPresenter

// Shared by the mobile details screen (fragment results) and the TV details screen (row selection)
class SerialDetailsResultAndSelectListener(private val fragment: Fragment) :
    BaseOnItemViewSelectedListener<Any>,
    FragmentResultListener {
    /**
     * Records the selected row's focus position on the TV fragment. A row that is not a Row is
     * passed as null.
     */
    override fun onItemSelected(
        itemViewHolder: Presenter.ViewHolder?,
        item: Any?,
        rowViewHolder: RowPresenter.ViewHolder?,
        row: Any?
    ) {
        (fragment as tv.beltenia.app.tv.serials.fragments.SerialDetailsFragment)
            .rememberFocusPosition(rowViewHolder, row as? Row)
    }

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        val serialFragment = fragment as SerialDetailsFragment
        // A missing flag counts as not canceled, and requestKey is ignored. So any result reloads
        // the details with both flags false unless login_is_canceled is explicitly true.
        val isCanceled = result.getBoolean("login_is_canceled", false)
        if (!isCanceled) {
            serialFragment.presenter.load(serialFragment.serialId, false, false)
        }
    }
}
