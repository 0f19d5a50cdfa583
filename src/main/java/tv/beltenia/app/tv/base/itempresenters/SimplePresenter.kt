package tv.beltenia.app.tv.base.itempresenters

import androidx.leanback.widget.Presenter

/**
 * A [Presenter] for items whose views hold nothing to release: unbinding does nothing unless a
 * subclass overrides it.
 */
abstract class SimplePresenter : Presenter() {

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
    }
}
