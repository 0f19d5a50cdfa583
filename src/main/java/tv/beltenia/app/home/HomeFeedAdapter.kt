package tv.beltenia.app.home

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import coil3.load
import tv.beltenia.app.banners.Banner
import tv.beltenia.app.banners.BannersRecyclerView
import tv.beltenia.app.base.extensions.setVisible
import tv.beltenia.app.databinding.ItemHomeContinueWatchingItemBinding
import tv.beltenia.app.databinding.ItemHomeLibraryBinding
import tv.beltenia.app.databinding.ItemHomeMoviesBinding
import tv.beltenia.app.main.utils.DeeplinkManager

/**
 * The rows of the phone home screen, top to bottom: the banners, the menu of sections, then the
 * feed rows in server order. Each feed row is a title over a horizontal list of cards; a card
 * opens its deeplink.
 */
class HomeFeedAdapter(
    private val onDeeplinkClicked: (String) -> Unit,
    private val onContinueWatchingClicked: (ContinueWatchingRow.Content) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * One card of a feed row: a picture, a caption and where it leads.
     */
    data class Card(val id: String, val title: String?, val image: String?, val deeplink: String?)

    private class BannersItem(val banners: List<Banner>)
    private class MenuItem(val row: HomeMenuRow)
    private class CardsItem(val title: String?, val cards: List<Card>)
    private class ContinueWatchingItem(val title: String?, val row: ContinueWatchingRow)

    private val items = ArrayList<Any>()

    fun setContent(banners: List<Banner>?, feed: HomeFeed?, menuRow: HomeMenuRow?) {
        items.clear()
        if (!banners.isNullOrEmpty()) items.add(BannersItem(banners))
        if (menuRow != null && menuRow.items.isNotEmpty()) items.add(MenuItem(menuRow))
        feed?.rows?.forEach { row -> toItem(row)?.let(items::add) }
        notifyDataSetChanged()
    }

    val isEmpty: Boolean get() = items.isEmpty()

    private fun toItem(row: ContentRow): Any? = when (row) {
        is ContinueWatchingRow -> ContinueWatchingItem(row.name, row).takeIf { row.items.isNotEmpty() }
        is MoviesRow -> CardsItem(row.name, row.items.map { Card(it.id, it.name, it.image, it.deeplink) })
        is LibrariesRow -> CardsItem(row.name, row.items.map { Card(it.id, it.name, it.image, it.deeplink) })
        is PopularChannelsRow -> CardsItem(row.name, row.items.map { Card(it.id, it.name, it.logo, DeeplinkManager.createChannelDeeplink(it.id, it.category)) })
        is TelecastsRow -> CardsItem(row.name, row.items.map { Card(it.id, it.name, it.previewUrl, DeeplinkManager.createChannelDeeplink(it.channelId)) })
        is FreeContentRow -> CardsItem(row.name, row.items.map { Card(it.id, it.name, it.image, DeeplinkManager.createLibraryDeeplink(it.id, it.name)) })
        is HomeMenuRow -> MenuItem(row)
        else -> null
    }?.takeIf { it !is CardsItem || it.cards.isNotEmpty() }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is BannersItem -> TYPE_BANNERS
        is MenuItem -> TYPE_MENU
        is ContinueWatchingItem -> TYPE_CONTINUE_WATCHING
        else -> TYPE_CARDS
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        TYPE_BANNERS -> BannersVH(BannersRecyclerView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        })
        TYPE_MENU -> MenuVH(horizontalList(parent.context))
        else -> RowVH(ItemHomeMoviesBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = items[position]) {
            is BannersItem -> (holder as BannersVH).view.showContent(BANNER_TYPE, item.banners)
            is MenuItem -> (holder as MenuVH).bind(item.row)
            is CardsItem -> (holder as RowVH).bindCards(item.title, item.cards, onDeeplinkClicked)
            is ContinueWatchingItem -> (holder as RowVH).bindContinueWatching(item.title, item.row.items, onContinueWatchingClicked)
        }
    }

    private class BannersVH(val view: BannersRecyclerView) : RecyclerView.ViewHolder(view)

    private class MenuVH(val list: RecyclerView) : RecyclerView.ViewHolder(list) {
        private val adapter = HomeMenuCategoriesAdapter().also { list.adapter = it }

        fun bind(row: HomeMenuRow) = adapter.setItems(row.items)
    }

    private class RowVH(val binding: ItemHomeMoviesBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.recyclerView.layoutManager = LinearLayoutManager(binding.root.context, RecyclerView.HORIZONTAL, false)
        }

        fun bindCards(title: String?, cards: List<Card>, onClick: (String) -> Unit) {
            bindTitle(title)
            binding.recyclerView.adapter = CardsAdapter(cards, onClick)
        }

        fun bindContinueWatching(title: String?, contents: List<ContinueWatchingRow.Content>, onClick: (ContinueWatchingRow.Content) -> Unit) {
            bindTitle(title)
            binding.recyclerView.adapter = ContinueWatchingAdapter(contents, onClick)
        }

        private fun bindTitle(title: String?) {
            binding.titleLayout.setVisible(!title.isNullOrEmpty())
            binding.titleTextView.text = title
        }
    }

    private class CardsAdapter(
        private val cards: List<Card>,
        private val onClick: (String) -> Unit,
    ) : RecyclerView.Adapter<CardsAdapter.CardVH>() {

        class CardVH(val binding: ItemHomeLibraryBinding) : RecyclerView.ViewHolder(binding.root)

        override fun getItemCount(): Int = cards.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            CardVH(ItemHomeLibraryBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: CardVH, position: Int) {
            val card = cards[position]
            holder.binding.thumbnailImageView.load(card.image)
            holder.binding.thumbnailImageView.contentDescription = card.title
            holder.itemView.setOnClickListener { card.deeplink?.let(onClick) }
        }
    }

    private class ContinueWatchingAdapter(
        private val contents: List<ContinueWatchingRow.Content>,
        private val onClick: (ContinueWatchingRow.Content) -> Unit,
    ) : RecyclerView.Adapter<ContinueWatchingAdapter.ContentVH>() {

        class ContentVH(val binding: ItemHomeContinueWatchingItemBinding) : RecyclerView.ViewHolder(binding.root)

        override fun getItemCount(): Int = contents.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ContentVH(ItemHomeContinueWatchingItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: ContentVH, position: Int) {
            val content = contents[position]
            with(holder.binding) {
                thumbnailImageView.load(content.image)
                titleTextView.text = content.name
                subtitleTextView.text = content.details
                timeLeftTextView.text = content.getFormattedPosition(root.context)
                progressIndicator.max = content.duration.coerceAtLeast(1)
                progressIndicator.progress = content.position
                stickerTextView.setVisible(content.stickers.isNotEmpty())
            }
            holder.itemView.setOnClickListener { onClick(content) }
        }
    }

    private companion object {
        const val TYPE_BANNERS = 1
        const val TYPE_MENU = 2
        const val TYPE_CARDS = 3
        const val TYPE_CONTINUE_WATCHING = 4
        const val BANNER_TYPE = "main"

        fun horizontalList(context: Context) = RecyclerView(context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        }
    }
}
