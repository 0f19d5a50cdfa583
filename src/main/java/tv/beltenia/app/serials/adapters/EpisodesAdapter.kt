/*
 * Shows a serial's episodes in a RecyclerView, each row with thumbnail, number, duration, title,
 * access label and watch progress. setEpisodes wraps every Episode in an EpisodeItem carrying its
 * access label, default title and fallback thumbnail, and passes the list to setItems, which the
 * base adapter diffs through the AsyncListDiffer returned by getDiffer. The playing row is marked
 * by a mutable isPlaying flag on items already in the differ's list; setPlayingEpisode flips it in
 * place and redraws with notifyItemChanged rather than a new diff. updateViewingState updates the
 * matching Episode's progress, then re-applies the playing flag.
 */
package tv.beltenia.app.serials.adapters

import android.graphics.drawable.PaintDrawable
import android.view.ViewGroup

import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.target

import kotlin.LazyThreadSafetyMode

import tv.beltenia.app.R
import tv.beltenia.app.base.adapters.BaseDiffAdapter
import tv.beltenia.app.base.adapters.BaseItem
import tv.beltenia.app.base.adapters.BaseViewHolder
import tv.beltenia.app.base.extensions.dpToPx
import tv.beltenia.app.base.extensions.getColorCompat
import tv.beltenia.app.base.extensions.setVisible
import tv.beltenia.app.base.utils.DateTime
import tv.beltenia.app.databinding.ItemSerialEpisodeBinding
import tv.beltenia.app.serials.models.Episode
import tv.beltenia.app.serials.models.EpisodeAccessLabel
import tv.beltenia.app.serials.models.ViewingState

class EpisodesAdapter(
    private val onEpisodeClickListener: ((episode: Episode) -> Unit),
    private val onEpisodeDetailsClickListener: ((episode: Episode) -> Unit),
    private val showAsCard: Boolean,
) : BaseDiffAdapter<EpisodesAdapter.EpisodeItem>() {

    var episodes: List<Episode> = emptyList()
    var fallbackEpisodeThumbnail: String? = null
    var defaultEpisodeTitle: String? = null
    /**
     * Read only inside setEpisodes, so a new provider affects rows only on the next setEpisodes
     * call; the default NONE hides every label.
     */
    var accessLabelProvider: (Episode) -> EpisodeAccessLabel = { EpisodeAccessLabel.NONE }

    override fun getDiffer() = differ


    /**
     * Rows match by episode id, while content equality uses EpisodeItem.equals, which includes
     * isPlaying. Items built by setEpisodes start with isPlaying false, so after a new list the
     * highlight shows again only once setPlayingEpisode is called.
     */
    @JvmField val differ = AsyncListDiffer(this, object : DiffUtil.ItemCallback<EpisodeItem>() {
        override fun areItemsTheSame(oldItem: EpisodeItem, newItem: EpisodeItem): Boolean =
            oldItem.episode.id == newItem.episode.id
        override fun areContentsTheSame(oldItem: EpisodeItem, newItem: EpisodeItem): Boolean =
            oldItem == newItem
    })

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return EpisodeViewHolder(
            parent = parent,
            showAsCard = showAsCard,
            onClickListener = onEpisodeClickListener,
            onDetailsClickListener = onEpisodeDetailsClickListener,
        )
    }

    fun setEpisodes(
        episodes: List<Episode>,
        defaultEpisodeTitle: String?,
        fallbackEpisodeThumbnail: String?,
        onScrollFinishedListener: Runnable?,
    ) {
        this.episodes = episodes
        this.defaultEpisodeTitle = defaultEpisodeTitle
        this.fallbackEpisodeThumbnail = fallbackEpisodeThumbnail
        setItems(episodes.map {
            EpisodeItem(
                episode = it,
                accessLabel = accessLabelProvider(it),
                defaultTitle = defaultEpisodeTitle,
                fallbackThumbnail = fallbackEpisodeThumbnail,
            )
        }, onScrollFinishedListener)
    }

    /**
     * Returns the new row's position or -1. Example: playing at 2 and the id sits at 5, so row 5
     * is set, row 2 cleared, both rebound, and 5 is returned. A null or unknown id clears the old
     * highlight and returns -1.
     */
    fun setPlayingEpisode(episodeId: String?): Int {
        val oldPosition = differ.currentList.indexOfFirst { it.isPlaying }
        val newPosition = differ.currentList.indexOfFirst { it.episode.id == episodeId }
        // The flag is mutated on the differ's own items, so the differ sees no change and
        // notifyItemChanged is what makes the rows rebind.
        if (newPosition != oldPosition) {
            if (newPosition != -1) {
                differ.currentList[newPosition].isPlaying = true
                notifyItemChanged(newPosition)
            }
            if (oldPosition != -1) {
                differ.currentList[oldPosition].isPlaying = false
                notifyItemChanged(oldPosition)
            }
        }
        return newPosition
    }

    /**
     * Progress is written to the Episode instance held in the current list, found by id, not to
     * viewingState.episode. setPlayingEpisode runs even when no row matches.
     */
    fun updateViewingState(playingEpisodeId: String?, viewingState: ViewingState) {
        val position = differ.currentList.indexOfFirst { it.episode.id == viewingState.episode.id }
        if (position != -1) {
            val episode = differ.currentList[position].episode
            episode.applyViewingState(viewingState.position, viewingState.isCompleted)
            notifyItemChanged(position)
        }
        setPlayingEpisode(playingEpisodeId)
    }

    class EpisodeViewHolder(
        parent: ViewGroup,
        private val showAsCard: Boolean,
        private val onClickListener: ((episode: Episode) -> Unit),
        private val onDetailsClickListener: ((episode: Episode) -> Unit),
    ) : BaseViewHolder<EpisodeItem>(parent, R.layout.item_serial_episode) {

        private val binding = ItemSerialEpisodeBinding.bind(itemView)
        /**
         * Colors are resolved on first use; NONE skips synchronization.
         */
        private val whiteColor by lazy(LazyThreadSafetyMode.NONE) { getColorCompat(R.color.white) }
        private val primaryTextColor by lazy(LazyThreadSafetyMode.NONE) { getColorCompat(R.color.text_primary) }
        private val accentTextColor by lazy(LazyThreadSafetyMode.NONE) { getColorCompat(R.color.blue) }
        /**
         * Keeps the layout's own background so a recycled holder that showed the playing row can
         * restore it.
         */
        private val defaultBgDrawable = itemView.background
        /**
         * Rounded green background for the playing row, with an 8 dp corner radius converted to
         * pixels.
         */
        private val selectedBgDrawable = PaintDrawable(getColorCompat(R.color.green_official)).apply {
            val radius = itemView.context.dpToPx(8)
            setCornerRadius(radius.toFloat())
        }

        override fun onBind(position: Int, data: EpisodeItem) {
            // Reassigned on each bind so the click reports the item currently bound, not the one
            // this holder was created for.
            itemView.setOnClickListener { onClickListener(data.episode) }
            with(binding) {
                val episode = data.episode
                val accessLabel = data.accessLabel
                val imageLoader = SingletonImageLoader.get(thumbnailImageView.context)
                val request = ImageRequest.Builder(thumbnailImageView.context)
                    .data(episode.getThumbnail(data.fallbackThumbnail))
                    .target(thumbnailImageView)
                    .build()
                imageLoader.enqueue(request)
                numberTextView.text = episode.displayOrder.toString()
                durationTextView.text = DateTime.secondsToMMSS(episode.duration)
                titleTextView.text = episode.getTitle(data.defaultTitle)
                titleTextView.isSelected = true
                subtitleTextView.setVisible(false)
                // The details link appears only for episodes with a non-empty description.
                detailsTextView.setVisible(episode.description.isNotEmpty())
                detailsTextView.setOnClickListener {
                    onDetailsClickListener(data.episode)
                }
                // With NONE the label is hidden, so the text chosen for NONE below is never seen.
                // It is still needed because the when must cover every enum value.
                accessLabelTextView.setVisible(accessLabel != EpisodeAccessLabel.NONE)
                accessLabelTextView.setBackgroundResource(
                    if (accessLabel == EpisodeAccessLabel.WATCH_FREE) {
                        R.drawable.background_episode_access_label_watch_free
                    } else {
                        R.drawable.background_episode_access_label_buy_subscription
                    }
                )
                accessLabelTextView.setText(
                    when (accessLabel) {
                        EpisodeAccessLabel.NONE -> R.string.playback_notification_load_error
                        EpisodeAccessLabel.WATCH_FREE -> R.string.watch_free
                        EpisodeAccessLabel.SUBSCRIPTION -> R.string.available_in_subscription
                    }
                )
                // The playing row ignores taps on itself, but its details link stays clickable.
                if (data.isPlaying) {
                    // setOnClickListener above marks the view clickable, so this assignment must
                    // come after it to take effect.
                    itemView.isClickable = false
                    itemView.background = selectedBgDrawable
                    titleTextView.setTextColor(whiteColor)
                    detailsTextView.setTextColor(whiteColor)
                } else {
                    itemView.isClickable = true
                    itemView.background = defaultBgDrawable
                    // Card mode always draws white titles; list mode uses the primary text color
                    // when the row is not playing.
                    titleTextView.setTextColor(if (showAsCard) whiteColor else primaryTextColor)
                    detailsTextView.setTextColor(accentTextColor)
                }
                progressBar.setVisible(episode.hasProgress())
                // Max is set before progress because ProgressBar clamps progress to the current
                // max.
                progressBar.max = 100
                progressBar.progress = episode.getProgress()
            }
        }
    }

    /**
     * List entry for one episode plus the display inputs it was built with. Equality is written by
     * hand so it can include the mutable isPlaying flag.
     */
    class EpisodeItem(
        val episode: Episode,
        val accessLabel: EpisodeAccessLabel,
        val defaultTitle: String?,
        val fallbackThumbnail: String?,
    ) : BaseItem {

        var isPlaying: Boolean = false

        /**
         * Compares every constructor value and isPlaying, so two entries for the same episode
         * differ in content when only their playing state differs.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is EpisodeItem) return false
            return episode == other.episode &&
                accessLabel == other.accessLabel &&
                defaultTitle == other.defaultTitle &&
                fallbackThumbnail == other.fallbackThumbnail &&
                isPlaying == other.isPlaying
        }

        /**
         * Combines the same fields as equals with the usual multiply-by-31 scheme. Null strings
         * contribute 0, and the hash changes whenever isPlaying is flipped.
         */
        override fun hashCode(): Int {
            var result = episode.hashCode()
            result = 31 * result + accessLabel.hashCode()
            result = 31 * result + (defaultTitle?.hashCode() ?: 0)
            result = 31 * result + (fallbackThumbnail?.hashCode() ?: 0)
            return 31 * result + isPlaying.hashCode()
        }

        override fun toString(): String {
            return "EpisodeItem(episode=$episode, accessLabel=$accessLabel, defaultTitle=$defaultTitle, " +
                "fallbackThumbnail=$fallbackThumbnail, isPlaying=$isPlaying)"
        }
    }
}
