package tv.beltenia.app.tv.dvr.itempresenters

import android.content.Context
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import tv.beltenia.app.tv.base.itempresenters.SimplePresenter

class DvrCategoryItemPresenter(private val context: Context) : SimplePresenter() {

    override fun onCreateViewHolder(parent: ViewGroup) = Presenter.ViewHolder(DvrCategoryItemView(context))

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any) {
        (viewHolder.view as DvrCategoryItemView).selectedCategoryTextView.text = (item as DvrCategoryItem).name
    }
}
