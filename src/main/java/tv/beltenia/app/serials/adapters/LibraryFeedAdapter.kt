package tv.beltenia.app.serials.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import coil3.load
import tv.beltenia.app.R
import tv.beltenia.app.base.extensions.gone
import tv.beltenia.app.base.extensions.setVisible
import tv.beltenia.app.base.extensions.showIfTextNotNullOrEmpty
import tv.beltenia.app.base.utils.TimeSynchronizer
import tv.beltenia.app.channels.models.Channel
import tv.beltenia.app.channels.models.Telecast
import tv.beltenia.app.databinding.ItemLibraryBannersRowBinding
import tv.beltenia.app.databinding.ItemLibraryBookBinding
import tv.beltenia.app.databinding.ItemLibraryMovieBinding
import tv.beltenia.app.databinding.ItemLibraryRowBinding
import tv.beltenia.app.databinding.ItemPopularChannelBinding
import tv.beltenia.app.databinding.ItemRadioStationBinding
import tv.beltenia.app.radio.RadioStation
import tv.beltenia.app.serials.models.Actor
import tv.beltenia.app.serials.models.ActorsRow
import tv.beltenia.app.serials.models.BannersRow
import tv.beltenia.app.serials.models.BooksRow
import tv.beltenia.app.serials.models.ChannelsRow
import tv.beltenia.app.serials.models.CollectionsRow
import tv.beltenia.app.serials.models.GenresRow
import tv.beltenia.app.serials.models.LibraryRow
import tv.beltenia.app.serials.models.MoviesRow
import tv.beltenia.app.serials.models.RadioRow
import tv.beltenia.app.serials.models.getAverageRating

/**
 * The rows of a library feed: a banner carousel, or a titled horizontal list of movies, channels,
 * collections, genres, actors, books or radio stations. A tap on a row title asks for the full
 * list of that row.
 */
class LibraryFeedAdapter(
    private val onMovieClicked: (MoviesRow.Movie) -> Unit,
    private val onChannelClicked: (Channel) -> Unit,
    private val onChannelLongClicked: (View, Channel, Telecast?) -> Unit,
    private val onCollectionClicked: (CollectionsRow.Collection) -> Unit,
    private val onGenreClicked: (GenresRow.Genre) -> Unit,
    private val onActorClicked: (Actor) -> Unit,
    private val onSeeAllClicked: (LibraryRow) -> Unit,
    private val onRadioStationClicked: (RadioStation) -> Unit,
    private val onBookClicked: (BooksRow.Book, String?) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var rows: List<LibraryRow> = emptyList()
    private var playingRadioStationId: String? = null

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(rows: List<LibraryRow>) {
        this.rows = rows
        notifyDataSetChanged()
    }

    /**
     * Marks the station as playing in every radio row; null marks none.
     */
    fun setPlayingRadioStation(stationId: String?) {
        if (playingRadioStationId == stationId) return
        playingRadioStationId = stationId
        rows.forEachIndexed { index, row ->
            if (row is RadioRow) notifyItemChanged(index, RADIO_PAYLOAD)
        }
    }

    /**
     * Stops the fling of every horizontal row on screen, so a vertical scroll does not leave them
     * moving.
     */
    fun stopVisibleHorizontalScrolls(recyclerView: RecyclerView) {
        for (i in 0 until recyclerView.childCount) {
            (recyclerView.getChildViewHolder(recyclerView.getChildAt(i)) as? RowViewHolder)
                ?.binding?.itemsRecyclerView?.stopScroll()
        }
    }

    override fun getItemCount(): Int = rows.size

    override fun getItemViewType(position: Int): Int =
        if (rows[position] is BannersRow) VIEW_TYPE_BANNERS else VIEW_TYPE_ROW

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == VIEW_TYPE_BANNERS) {
            BannersViewHolder(ItemLibraryBannersRowBinding.inflate(inflater, parent, false))
        } else {
            RowViewHolder(ItemLibraryRowBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.contains(RADIO_PAYLOAD) && holder is RowViewHolder) {
            (holder.binding.itemsRecyclerView.adapter as? ItemsAdapter<*>)?.notifyItemRangeChanged(
                0,
                holder.binding.itemsRecyclerView.adapter?.itemCount ?: 0
            )
        } else {
            onBindViewHolder(holder, position)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val row = rows[position]
        when (holder) {
            is BannersViewHolder -> holder.binding.bannersRecyclerView.showContent(row.id, (row as BannersRow).items)
            is RowViewHolder -> bindRow(holder.binding, row)
        }
    }

    private fun bindRow(binding: ItemLibraryRowBinding, row: LibraryRow) {
        binding.titleTextView.text = row.name
        binding.descriptionTextView.gone()
        binding.titleLayout.setOnClickListener { onSeeAllClicked(row) }
        if (binding.itemsRecyclerView.layoutManager == null) {
            binding.itemsRecyclerView.layoutManager =
                LinearLayoutManager(binding.root.context, RecyclerView.HORIZONTAL, false)
        }
        binding.itemsRecyclerView.adapter = when (row) {
            is MoviesRow -> ItemsAdapter(row.items, R.layout.item_library_movie) { view, movie ->
                with(ItemLibraryMovieBinding.bind(view)) {
                    thumbnailImageView.load(movie.image) {}
                    nameTextView.text = movie.name
                    restrictionTextView.showIfTextNotNullOrEmpty(movie.restriction)
                    ratingView.setRating(movie.rating.getAverageRating())
                    freeEpisodeSticker.root.setVisible(movie.hasFreeEpisodes && !movie.isPurchased)
                    purchaseTextView.setVisible(!movie.isPurchased && !movie.hasFreeEpisodes)
                }
                view.setOnClickListener { onMovieClicked(movie) }
            }
            is ChannelsRow -> ItemsAdapter(row.items, R.layout.item_popular_channel) { view, channel ->
                ItemPopularChannelBinding.bind(view).thumbnailImageView.load(channel.logoCropped ?: channel.logo) {}
                view.setOnClickListener { onChannelClicked(channel) }
                view.setOnLongClickListener {
                    onChannelLongClicked(it, channel, channel.currentTelecast())
                    true
                }
            }
            is CollectionsRow -> ItemsAdapter(row.items, R.layout.item_library_collection) { view, collection ->
                view.findViewById<ImageView>(R.id.thumbnailImageView).load(collection.image) {}
                view.findViewById<TextView>(R.id.nameTextView).text = collection.name
                view.setOnClickListener { onCollectionClicked(collection) }
            }
            is GenresRow -> ItemsAdapter(row.items, R.layout.item_library_genre) { view, genre ->
                view.findViewById<TextView>(R.id.nameTextView).text = genre.name
                view.setOnClickListener { onGenreClicked(genre) }
            }
            is ActorsRow -> ItemsAdapter(row.items, R.layout.item_actor) { view, actor ->
                view.findViewById<ImageView>(R.id.photoImageView).load(actor.image) {}
                view.findViewById<TextView>(R.id.nameTextView).text = actor.name
                view.setOnClickListener { onActorClicked(actor) }
            }
            is BooksRow -> ItemsAdapter(row.items, R.layout.item_library_book) { view, book ->
                with(ItemLibraryBookBinding.bind(view)) {
                    thumbnailImageView.load(book.image) {}
                    nameTextView.text = book.name
                    restrictionTextView.showIfTextNotNullOrEmpty(book.restriction)
                    purchaseTextView.setVisible(!book.isPurchased)
                }
                view.setOnClickListener { onBookClicked(book, row.name) }
            }
            is RadioRow -> ItemsAdapter(row.items, R.layout.item_radio_station) { view, station ->
                with(ItemRadioStationBinding.bind(view)) {
                    logoImageView.load(station.cropped ?: station.image) {}
                    nameTextView.text = station.name
                    artistTextView.showIfTextNotNullOrEmpty(station.artist)
                    trackTextView.showIfTextNotNullOrEmpty(station.track)
                    playingImageView.setVisible(station.id == playingRadioStationId)
                }
                view.setOnClickListener { onRadioStationClicked(station) }
            }
            is BannersRow -> null
        }
    }

    /**
     * The telecast on air now by the synchronised clock, or null when none is.
     */
    private fun Channel.currentTelecast(): Telecast? {
        val now = (System.currentTimeMillis() / 1000).toInt() - TimeSynchronizer.diff
        return todayTelecasts.firstOrNull { now in it.startTime until it.endTime }
    }

    class RowViewHolder(val binding: ItemLibraryRowBinding) : RecyclerView.ViewHolder(binding.root)

    class BannersViewHolder(val binding: ItemLibraryBannersRowBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * A horizontal list of one row's items, each bound by onBind.
     */
    private class ItemsAdapter<T>(
        private val items: List<T>,
        private val layoutRes: Int,
        private val onBind: (View, T) -> Unit,
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            onBind(holder.itemView, items[position])
        }
    }

    private companion object {
        const val VIEW_TYPE_ROW = 0
        const val VIEW_TYPE_BANNERS = 1
        const val RADIO_PAYLOAD = "RADIO_PAYLOAD"
    }
}
