/*
 * Shows the home screen as Leanback rows of cards and keeps them in step with the feed data.
 * onCreate injects dependencies and builds a HomeFeedAdapter whose row presenter adds long-press
 * handlers to some cards. onResume wires row selection to the parent fragment and to
 * bannersHelper, then starts loading, and onPause undoes that wiring. showContent turns the
 * banners and HomeFeed rows into ContentListRows and diffs them into the adapter, keeping the
 * existing continue-watching row when its size is unchanged. bannersHelper is shared state: this
 * fragment sets its fragment and banner row fields while resumed and clears them on pause.
 */
package tv.beltenia.app.tv.home

import android.os.Bundle
import android.view.View

import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.DiffCallback
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.ListRowPresenter
import androidx.recyclerview.widget.RecyclerView

import javax.inject.Inject

import tv.beltenia.app.App
import tv.beltenia.app.R
import tv.beltenia.app.analytics.Crashlytics
import tv.beltenia.app.auth.contracts.AuthManagerContract
import tv.beltenia.app.banners.Banner
import tv.beltenia.app.base.PreferencesContract
import tv.beltenia.app.base.extensions.dimen
import tv.beltenia.app.base.extensions.orNullIfEmpty
import tv.beltenia.app.base.extensions.visible
import tv.beltenia.app.continueWathing.ContinueWatchingAnalyticsContract
import tv.beltenia.app.dvr.models.DvrTelecast
import tv.beltenia.app.home.BannersRow
import tv.beltenia.app.home.ContinueWatchingRow
import tv.beltenia.app.home.FreeContentRow
import tv.beltenia.app.home.HomeFeed
import tv.beltenia.app.home.HomeMenuRow
import tv.beltenia.app.home.LibrariesRow
import tv.beltenia.app.home.MoviesRow
import tv.beltenia.app.home.PopularChannelsRow
import tv.beltenia.app.home.TelecastsRow
import tv.beltenia.app.home.getId
import tv.beltenia.app.tv.auth.fragments.TvAuthDestination
import tv.beltenia.app.tv.auth.fragments.TvLoginFragment
import tv.beltenia.app.tv.banners.BannerListRow
import tv.beltenia.app.tv.banners.BannersHelper
import tv.beltenia.app.tv.base.fragments.MvpRowsSupportFragment
import tv.beltenia.app.tv.base.itempresenters.BaseRowPresenter
import tv.beltenia.app.tv.base.itempresenters.MoreItemPresenter
import tv.beltenia.app.tv.base.utils.replaceFragment
import tv.beltenia.app.tv.dvr.itempresenters.DvrTelecastItemPresenter
import tv.beltenia.app.tv.main.fragments.OnRowSelectedListener
import tv.beltenia.app.tv.main.fragments.OnScrollToTopListener
import tv.beltenia.app.tv.main.fragments.TitleHeightProvider
import tv.beltenia.app.tv.player.fragments.ChannelPlayerFragment
import tv.beltenia.app.tv.serials.itempresenters.SerialItem
import tv.beltenia.app.tv.serials.itempresenters.SerialItemPresenter

/**
 * Acts as the View of the home feed contract and scrolls to the top when the parent asks it to.
 */
class HomeFeedFragment : MvpRowsSupportFragment<HomeFeedContract.View, HomeFeedContract.Presenter>(), HomeFeedContract.View, OnScrollToTopListener {

    lateinit var homeFeedAdapter: HomeFeedAdapter
    @Inject lateinit var authManager: AuthManagerContract
    @Inject lateinit var preferences: PreferencesContract
    @Inject lateinit var bannersHelper: BannersHelper
    @Inject lateinit var continueWatchingAnalytics: ContinueWatchingAnalyticsContract
    @Inject internal lateinit var presenter: HomeFeedContract.Presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so the lateinit fields exist before the base
        // onCreate and the adapter construction below. Reading any of them earlier throws
        // UninitializedPropertyAccessException.
        App.component.injectTo(this)

        super.onCreate(savedInstanceState)

        Crashlytics.trackScreen(this)

        homeFeedAdapter = HomeFeedAdapter(
            rowPresenter = object : BaseRowPresenter(4) {
                // Only continue-watching content and DVR telecasts get a long-press listener here,
                // and each listener keeps the holder, the item and this fragment.
                override fun onItemBind(holder: ItemBridgeAdapter.ViewHolder) {
                    val item = holder.item

                    // A long press opens the actions of the card
                    if (item is ContinueWatchingRow.Content) {
                        holder.itemView.setOnLongClickListener(ContinueWatchingLongClickListener(holder, item, this@HomeFeedFragment))
                    } else if (item is DvrTelecast) {
                        holder.itemView.setOnLongClickListener(ChannelInfoLongClickListener(holder, item, this@HomeFeedFragment))
                    }
                }
            },
            context = requireContext(),
            preferences = preferences
        )

        // Gives the adapter to the rows fragment so its list renders the rows built in
        // showContent.
        adapter = homeFeedAdapter

        // Card clicks are handed to HomeFeedItemClickListener, which keeps a reference to this
        // fragment.
        onItemViewClickedListener = HomeFeedItemClickListener(this)
    }

    /**
     * The selection listener is installed on every resume and removed in onPause, so selection
     * callbacks only arrive while the fragment is resumed.
     */
    override fun onResume() {
        super.onResume()

        // Recomputed on resume because the parent's title height can differ from when the view was
        // created.
        updateContentTopPadding()

        setOnItemViewSelectedListener { _, item, rowViewHolder, _ ->
            val listener = parentFragment as? OnRowSelectedListener
            // Reports the selected row index and whether the list currently has focus.
            listener?.onRowSelected(selectedPosition, containerList.hasFocus(), this@HomeFeedFragment)

            if (item is Banner) {
                // Assumes the row holding a Banner uses a ListRowPresenter.ViewHolder, and the
                // cast throws otherwise. The position is the banner's index inside that row,
                // stored under the "main" key.
                val position = (rowViewHolder as ListRowPresenter.ViewHolder).gridView.selectedPosition
                bannersHelper.setSelectedBannerPosition(position, "main")
            }
        }

        val listener = parentFragment as? OnRowSelectedListener
        // Sends an initial report with focus false, before the user has selected anything.
        listener?.onRowSelected(selectedPosition, false, this)

        bannersHelper.fragment = this
        // Resets the banner row state so nothing from an earlier screen is kept.
        bannersHelper.isBannerRow = null

        presenter.load()
        (presenter as HomeFeedPresenter).loadContinueWatching()
    }

    override fun onPause() {
        super.onPause()
        setOnItemViewSelectedListener(null)
        // Stops banner auto-scrolling and drops the helper's reference to this fragment while it
        // is not visible.
        bannersHelper.bannerScrollTimer.stop()
        bannersHelper.fragment = null
        bannersHelper.isBannerRow = null
    }

    override fun onScrollToTop() {
        // Selects the first row, with the smooth-scroll flag set to true.
        setSelectedPosition(0, true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateContentTopPadding()
        // Pull-to-refresh reloads only the main feed, not continue-watching.
        loadingStateView.setOnRefreshListener { presenter.load() }
    }

    /**
     * An authorized user opens the player straight away. Otherwise the login screen gets a
     * ChannelPlayer destination that carries the same timestamp, channel and category.
     */
    fun openChannelPlayer(startTimestamp: Int, channelId: String, categoryId: String?) {
        if (authManager.isAuthorized()) {
            activity?.replaceFragment(ChannelPlayerFragment.create(startTimestamp, channelId, categoryId))
        } else {
            activity?.replaceFragment(
                TvLoginFragment.create(
                    destination = TvAuthDestination.ChannelPlayer(
                        channelId = channelId,
                        category = categoryId,
                        timestamp = startTimestamp
                    )
                )
            )
        }
    }

    /**
     * Rebuilds the whole row list on every call, then diffs it against the adapter. A banner row
     * is placed first, and only when bannersItems is non-empty.
     */
    override fun showContent(bannersItems: List<Banner>?, homeFeed: HomeFeed) {
        val context = homeFeedAdapter.context

        val rows = buildList<Any> {
            if (!bannersItems.isNullOrEmpty()) {
                add(BannerListRow(context, bannersItems))
            }

            homeFeed.rows.forEach {
                val (name, description, rowItems) = when (it) {
                    is ContinueWatchingRow -> {
                        // Finds a ContentListRow already in the adapter whose row id matches this
                        // continue-watching row, paired with its index or NO_POSITION.
                        val (existingRow, index) = homeFeedAdapter.unmodifiableList<Any>()
                            .withIndex()
                            .find { (_, contentListRow) -> contentListRow is HomeFeedAdapter.ContentListRow && contentListRow.row.getId() == it.id }
                            .let { indexedValue -> (indexedValue?.value as? HomeFeedAdapter.ContentListRow) to (indexedValue?.index ?: RecyclerView.NO_POSITION) }

                        // an already shown row with the same number of items is updated in place
                        if (existingRow != null && index != RecyclerView.NO_POSITION && existingRow.adapter.size() == it.items.size) {
                            (existingRow.adapter as? ArrayObjectAdapter)?.setItems(it.items, object : DiffCallback<ContinueWatchingRow.Content>() {
                                // Identity and content both use equality, so a changed item counts
                                // as one removal and one insertion.
                                override fun areItemsTheSame(oldItem: ContinueWatchingRow.Content, newItem: ContinueWatchingRow.Content) = oldItem == newItem

                                override fun areContentsTheSame(oldItem: ContinueWatchingRow.Content, newItem: ContinueWatchingRow.Content) = oldItem == newItem
                            })
                            add(existingRow)
                        } else {
                            // A header exists only when the row has a name, and a description is
                            // attached only to such a header.
                            val header = it.name?.let { rowName -> HeaderItem(rowName) }
                            if (it.description != null && header != null) {
                                header.description = it.description
                            }

                            val presenterSelector = ClassPresenterSelector()
                            presenterSelector.addClassPresenter(ContinueWatchingRow.Content::class.java, HomeFeedAdapter.ContinueWatchingItemPresenter(context))

                            val rowAdapter = ArrayObjectAdapter(presenterSelector)
                            rowAdapter.setItems(it.items, null)

                            add(HomeFeedAdapter.ContentListRow(row = it, header = header, adapter = rowAdapter))
                        }
                        // The continue-watching row has already been added above, so the shared
                        // row-building code below is skipped.
                        return@forEach
                    }

                    is LibrariesRow -> Triple(it.name?.orNullIfEmpty(), null, it.items)

                    is TelecastsRow -> Triple(
                        it.name,
                        it.description,
                        if (it.items.size < it.total && it.deeplink != null) {
                            // A trailing "show more" card is added only when fewer items are
                            // loaded than total and a deeplink exists. For example, 10 of 25
                            // telecasts gives 11 cards.
                            it.items + HomeFeedAdapter.ShowMoreItem(
                                context.dimen(R.dimen.lb_dvr_telecast_card_width),
                                context.dimen(R.dimen.lb_dvr_telecast_card_height),
                                it
                            )
                        } else {
                            it.items
                        }
                    )

                    is MoviesRow -> Triple(
                        it.name,
                        null,
                        if (it.items.size < it.total && it.deeplink != null) {
                            // Movies are wrapped in SerialItem so SerialItemPresenter can render
                            // them, and the "show more" rule is the same as for telecasts.
                            it.items.map { movie -> SerialItem(movie) } + HomeFeedAdapter.ShowMoreItem(
                                context.dimen(R.dimen.lb_serial_card_width),
                                context.dimen(R.dimen.lb_serial_card_height),
                                it
                            )
                        } else {
                            it.items.map { movie -> SerialItem(movie) }
                        }
                    )

                    is PopularChannelsRow -> Triple(it.name.orNullIfEmpty(), null, it.items)

                    is FreeContentRow -> Triple(null, null, it.items)

                    is HomeMenuRow, is BannersRow -> return@forEach
                }

                val header = name?.let { rowName -> HeaderItem(rowName) }
                if (description != null && header != null) {
                    header.description = description
                }

                // Every row gets a fresh selector that registers all card types, so any row can
                // hold any of these item classes.
                val presenterSelector = ClassPresenterSelector()
                presenterSelector.addClassPresenter(HomeFeedAdapter.ShowMoreItem::class.java, MoreItemPresenter(context, false))
                presenterSelector.addClassPresenter(LibrariesRow.Library::class.java, HomeFeedAdapter.LibraryItemPresenter(context))
                presenterSelector.addClassPresenter(PopularChannelsRow.PopularChannel::class.java, HomeFeedAdapter.PopularChannelItemPresenter(context, homeFeedAdapter.preferences))
                presenterSelector.addClassPresenter(DvrTelecast::class.java, DvrTelecastItemPresenter(context, null))
                presenterSelector.addClassPresenter(SerialItem::class.java, SerialItemPresenter(context))
                presenterSelector.addClassPresenter(FreeContentRow.FreeContent::class.java, HomeFeedAdapter.FreeContentItemPresenter(context))

                val rowAdapter = ArrayObjectAdapter(presenterSelector)
                // Passing a null diff callback replaces the items without diffing, which is fine
                // because this adapter is new.
                rowAdapter.setItems(rowItems, null)

                add(HomeFeedAdapter.ContentListRow(row = it, header = header, adapter = rowAdapter))
            }
        }

        // Rows are matched by equality. The reused continue-watching row is the same instance, so
        // it matches itself and is kept in place.
        homeFeedAdapter.setItems(rows, object : DiffCallback<Any>() {
            override fun areItemsTheSame(oldItem: Any, newItem: Any) = oldItem == newItem

            override fun areContentsTheSame(oldItem: Any, newItem: Any) = oldItem == newItem
        })

        // Shows the list and ends the loading state once the rows are set.
        containerList.visible()
        loadingStateView.setLoading(false)

        // notify the parent about the selected row once the list has been laid out
        if (containerList.isLaidOut && !containerList.isLayoutRequested) {
            (parentFragment as? OnRowSelectedListener)?.onRowSelected(selectedPosition, false, this@HomeFeedFragment)
        } else {
            // The listener removes itself before notifying, so the parent is told only once, after
            // the next layout.
            containerList.addOnLayoutChangeListener(object  : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    v.removeOnLayoutChangeListener(this)
                    (parentFragment as? OnRowSelectedListener)?.onRowSelected(selectedPosition, false, this@HomeFeedFragment)
                }
            })
        }

        // Reports zero banners when bannersItems is null.
        bannersHelper.setBannerCount(bannersItems?.size ?: 0, "main")
    }

    override fun showLoading() {
        // Tells the loading view whether rows are already shown.
        loadingStateView.showLoading(containerList, homeFeedAdapter.size() > 0)
    }

    override fun showError() {
        // Like showLoading, it passes whether rows are already shown.
        loadingStateView.showError(containerList, homeFeedAdapter.size() > 0)
    }

    fun updateContentTopPadding() {
        // The top padding equals the parent's title height, or 0 when the parent does not provide
        // one. The other paddings are kept as they are.
        val titleHeight = (parentFragment as? TitleHeightProvider)?.getTitleHeight() ?: 0
        containerList.setPadding(containerList.paddingLeft, titleHeight, containerList.paddingRight, containerList.paddingBottom)
    }

    /**
     * Returns the injected presenter, which is only set once onCreate has run the injection.
     */
    override fun getPresenter(): HomeFeedContract.Presenter = presenter
}
