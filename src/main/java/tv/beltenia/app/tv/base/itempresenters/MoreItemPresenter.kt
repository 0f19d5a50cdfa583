package tv.beltenia.app.tv.base.itempresenters

import android.content.Context
import android.view.ViewGroup
import androidx.leanback.widget.Presenter

/** Presents a [MoreItem] as a [MoreItemView] of the item's size with its title. **/
class MoreItemPresenter(private val context: Context, private val useOutlineFocus: Boolean) : SimplePresenter() {

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        return Presenter.ViewHolder(MoreItemView(context, useOutlineFocus))
    }

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any) {
        val view = viewHolder.view as MoreItemView
        val moreItem = item as MoreItem
        view.rootLayout.layoutParams = view.rootLayout.layoutParams.apply {
            width = moreItem.width
            height = moreItem.height
        }
        view.titleTextView.setText(moreItem.titleRes)
        view.updateFocus(view.hasFocus())
    }
}
