package tv.beltenia.app.tv.payment.itempresenters

import android.content.Context
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import tv.beltenia.app.tv.base.itempresenters.SimplePresenter

/**
 * Each card gets this presenter's context rather than the parent's.
 */
class PayWithSiteItemPresenter(private val context: Context) : SimplePresenter() {

  override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
    return Presenter.ViewHolder(PayWithSiteItemView(context))
  }

  // The card's content is fixed in its layout, so there is nothing to bind.
  override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any) {
  }
}
