package tv.beltenia.app.tv.serials.itempresenters

import android.content.Context
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import coil3.load
import coil3.util.CoilUtils
import tv.beltenia.app.R
import tv.beltenia.app.base.extensions.gone
import tv.beltenia.app.base.extensions.setVisible
import tv.beltenia.app.base.extensions.visible
import tv.beltenia.app.serials.models.EpisodeAccessLabel
import tv.beltenia.app.tv.base.itempresenters.SimplePresenter
import tv.beltenia.app.tv.base.utils.updateLayoutBackground

/**
 * Card for an EpisodeItem. A click on the card plays the episode through onEpisodeClick, unless
 * the row has an item click listener, which leanback installs on the card and which then wins.
 */
class EpisodeItemPresenter(
    private val context: Context,
    private val onEpisodeClick: (episodeId: String) -> Unit
) : SimplePresenter() {

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder =
        Presenter.ViewHolder(EpisodeItemView(context).apply {
            setOnClickListener { (tag as? String)?.let(onEpisodeClick) }
        })

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any) {
        val view = viewHolder.view as EpisodeItemView
        val episodeItem = item as EpisodeItem
        val episode = episodeItem.episode
        view.tag = episode.id

        view.thumbnailImageView.load(episode.getThumbnail(episodeItem.imageUrl)) {}
        view.nameTextView.text = episode.getTitle(episodeItem.serialName)
        view.subtitleTextView.text = context.getString(R.string.episode_subtitle, episode.displayOrder)
        view.progressBar.setVisible(episode.hasProgress())
        view.progressBar.progress = episode.progress

        when (episodeItem.episodeAccessLabel) {
            EpisodeAccessLabel.NONE -> view.accessLabelTextView.gone()
            EpisodeAccessLabel.WATCH_FREE -> {
                view.accessLabelTextView.visible()
                view.accessLabelTextView.setText(R.string.watch_free)
            }
            EpisodeAccessLabel.SUBSCRIPTION -> {
                view.accessLabelTextView.visible()
                view.accessLabelTextView.setText(R.string.subscription_purchase)
            }
        }
        view.bottomLayout.updateLayoutBackground(view.hasFocus())
    }

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any, payloads: List<Any>) {
        // A viewing state payload only changes the progress of the card.
        if (payloads.isNotEmpty()) {
            val view = viewHolder.view as EpisodeItemView
            val episode = (item as EpisodeItem).episode
            view.progressBar.setVisible(episode.hasProgress())
            view.progressBar.progress = episode.progress
        } else {
            onBindViewHolder(viewHolder, item)
        }
    }

    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {
        CoilUtils.dispose((viewHolder.view as EpisodeItemView).thumbnailImageView)
    }
}
