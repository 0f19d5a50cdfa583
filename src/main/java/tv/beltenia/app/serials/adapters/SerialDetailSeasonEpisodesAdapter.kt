/*
 * Shows one season's episodes as RecyclerView rows, each with a thumbnail, number, title,
 * duration, progress bar and access badge. Callers pass raw episodes to setEpisodes. It pairs each
 * episode with a label from accessLabelProvider and the shared fallback thumbnail, then hands the
 * rows to the AsyncListDiffer through setItems, so only changed rows rebind. Row taps and details
 * taps go to the two constructor listeners, which every view holder receives. Set
 * accessLabelProvider before calling setEpisodes, because labels are computed only there.
 */
package tv.beltenia.app.serials.adapters

import android.view.ViewGroup

import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil

import coil3.load

import kotlin.LazyThreadSafetyMode

import tv.beltenia.app.R
import tv.beltenia.app.base.adapters.BaseDiffAdapter
import tv.beltenia.app.base.adapters.BaseViewHolder
import tv.beltenia.app.base.extensions.getColorCompat
import tv.beltenia.app.base.extensions.isVisible
import tv.beltenia.app.base.utils.DateTime
import tv.beltenia.app.databinding.ItemSerialDetailEpisodeBinding
import tv.beltenia.app.serials.models.Episode
import tv.beltenia.app.serials.models.EpisodeAccessLabel

internal typealias OnEpisodeClickListener = (episode: Episode) -> Unit
internal typealias OnEpisodeDetailsClickListener = (episode: Episode) -> Unit

class SerialDetailSeasonEpisodesAdapter(
    private val onEpisodeClickListener: OnEpisodeClickListener,
    private val onEpisodeDetailsClickListener: OnEpisodeDetailsClickListener,
) : BaseDiffAdapter<SerialDetailSeasonEpisodesAdapter.EpisodeItem>() {
    /**
     * Because this is a data class, areContentsTheSame compares episode, label and fallback
     * thumbnail together, so a changed label alone is enough to rebind a row.
     */
    data class EpisodeItem(
        val episode: Episode,
        val accessLabel: EpisodeAccessLabel,
        val fallbackThumbnail: String?
    )

    override fun getDiffer() = differ

    @JvmField val differ: AsyncListDiffer<EpisodeItem> = AsyncListDiffer(
        this,
        object : DiffUtil.ItemCallback<EpisodeItem>() {
            // Identity is the episode id, so an episode whose fields change keeps its row and is
            // rebound in place rather than removed and reinserted.
            override fun areItemsTheSame(oldItem: EpisodeItem, newItem: EpisodeItem) =
                oldItem.episode.id == newItem.episode.id

            override fun areContentsTheSame(oldItem: EpisodeItem, newItem: EpisodeItem) =
                oldItem == newItem
        }
    )

    var fallbackEpisodeThumbnail: String? = null

    var episodes: List<Episode> = emptyList()

    /**
     * The default of NONE hides every badge. Replacing the provider does not relabel rows already
     * shown until setEpisodes runs again.
     */
    var accessLabelProvider: (Episode) -> EpisodeAccessLabel = { EpisodeAccessLabel.NONE }

    fun setEpisodes(
        episodes: List<Episode>,
        fallbackEpisodeThumbnail: String? = null,
    ) {
        this.episodes = episodes
        this.fallbackEpisodeThumbnail = fallbackEpisodeThumbnail
        setItems(
            episodes.map { episode ->
                EpisodeItem(
                    episode = episode,
                    accessLabel = accessLabelProvider(episode),
                    fallbackThumbnail = fallbackEpisodeThumbnail,
                )
            },
            null
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = EpisodeViewHolder(
        parent = parent,
        onClickListener = onEpisodeClickListener,
        onDetailsClickListener = onEpisodeDetailsClickListener,
    )

    class EpisodeViewHolder(
        parent: ViewGroup,
        private val onClickListener: OnEpisodeClickListener,
        private val onDetailsClickListener: OnEpisodeDetailsClickListener,
    ) : BaseViewHolder<EpisodeItem>(
        parent,
        R.layout.item_serial_detail_episode
    ) {
        private val binding = ItemSerialDetailEpisodeBinding.bind(itemView)

        // Resolved once per holder, on first use. No locking is needed because RecyclerView binds
        // on the main thread.
        private val primaryTextColor by lazy(LazyThreadSafetyMode.NONE) {
            getColorCompat(R.color.text_black)
        }

        override fun onBind(position: Int, item: EpisodeItem) {
            val episode = item.episode
            val accessLabel = item.accessLabel
            // Listeners are reassigned on every bind because holders are recycled, so each click
            // must capture the episode currently bound rather than an earlier one.
            itemView.setOnClickListener { onClickListener(episode) }
            with(binding) {
                thumbnailImageView.load(episode.getThumbnail(item.fallbackThumbnail))
                numberTextView.text = episode.displayOrder.toString()
                titleTextView.text = episode.name
                subtitleTextView.isVisible = false
                // The details link appears only when there is a description to open. An empty
                // description hides it, although its click listener is still set.
                detailsTextView.isVisible = episode.description.isNotEmpty()
                detailsTextView.setOnClickListener {
                    onDetailsClickListener(episode)
                }
                durationTextView.text = DateTime.secondsToMMSS(episode.duration)
                titleTextView.setTextColor(primaryTextColor)
                accessLabelTextView.isVisible = accessLabel != EpisodeAccessLabel.NONE
                // The else branch covers both SUBSCRIPTION and NONE. For NONE the badge is already
                // hidden, so its background does not matter.
                accessLabelTextView.setBackgroundResource(
                    when (accessLabel) {
                        EpisodeAccessLabel.WATCH_FREE -> R.drawable.background_episode_access_label_watch_free
                        else -> R.drawable.background_episode_access_label_buy_subscription
                    }
                )
                accessLabelTextView.setText(
                    when (accessLabel) {
                        // NONE still gets text so the when stays exhaustive over the enum. That
                        // text is never seen, because the badge is hidden for NONE.
                        EpisodeAccessLabel.NONE -> R.string.placeholder_short
                        EpisodeAccessLabel.WATCH_FREE -> R.string.watch_free
                        EpisodeAccessLabel.SUBSCRIPTION -> R.string.available_in_subscription
                    }
                )
                val progress = episode.progress
                progressBar.progress = progress
                // A progress of 0 hides the bar, so unstarted episodes show none. A value such as
                // 35 shows the bar with that progress.
                progressBar.isVisible = progress > 0
            }
        }
    }
}
