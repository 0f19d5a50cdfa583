package tv.beltenia.app.tv.base.itempresenters

import android.content.Context
import android.view.ViewGroup
import androidx.leanback.widget.Presenter

/** Presents a [SpaceItem] as a blank [SpaceItemView] of the item's size. **/
class SpaceItemPresenter(private val context: Context) : SimplePresenter() {

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        return Presenter.ViewHolder(SpaceItemView(context))
    }

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any) {
        val view = viewHolder.view as SpaceItemView
        val spaceItem = item as SpaceItem
        view.rootLayout.layoutParams = view.rootLayout.layoutParams.apply {
            width = spaceItem.width
            height = spaceItem.height
        }
    }
}
