/*
 * Shows the sport home screen as Leanback rows built from a SportHomeFeed. The presenter loads the
 * feed, and showContent stores it in lastFeed. rebindFeed then passes it to TvSportHomeAdapter,
 * together with the score preferences and the section modes the feature flags enable. Clicks are
 * routed by item type, and long-clicks on broadcast, highlight and telecast cards open popup
 * listeners that share tvActionsPopup. onResume attaches the banner helper and the selection
 * listener and reloads the feed; onPause detaches them and closes any popup.
 */
package tv.beltenia.app.tv.sport.fragments

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.OnItemViewSelectedListener
import javax.inject.Inject
import tv.beltenia.app.App
import tv.beltenia.app.analytics.Crashlytics
import tv.beltenia.app.analytics.YandexMetricaContract
import tv.beltenia.app.auth.contracts.AuthManagerContract
import tv.beltenia.app.base.PreferencesContract
import tv.beltenia.app.dvr.models.DvrTelecast
import tv.beltenia.app.features.FeaturesManager
import tv.beltenia.app.player.models.toPlaybackItem
import tv.beltenia.app.sport.contracts.SportHomeContract
import tv.beltenia.app.sport.models.SportHomeChannel
import tv.beltenia.app.sport.models.SportHomeFeed
import tv.beltenia.app.sport.models.SportHomeHighlight
import tv.beltenia.app.sport.models.SportSectionMode
import tv.beltenia.app.sport.presenters.SportHomePresenter
import tv.beltenia.app.tv.banners.BannersHelper
import tv.beltenia.app.tv.base.TvActionsPopup
import tv.beltenia.app.tv.base.fragments.MvpRowsSupportFragment
import tv.beltenia.app.tv.base.itempresenters.BaseRowPresenter
import tv.beltenia.app.tv.base.utils.replaceFragment
import tv.beltenia.app.tv.main.fragments.OnRowSelectedListener
import tv.beltenia.app.tv.main.fragments.OnScrollToTopListener
import tv.beltenia.app.tv.main.fragments.TitleHeightProvider
import tv.beltenia.app.tv.sport.adapters.TvSportHomeAdapter
import tv.beltenia.app.tv.sport.itempresenters.TvSportScoreInfoBannerRowPresenter
import tv.beltenia.app.tv.sport.models.TvSportBroadcastItem
import tv.beltenia.app.tv.sport.models.TvSportHighlightItem
import tv.beltenia.app.tv.sport.models.TvSportModeItem
import tv.beltenia.app.tv.sport.models.TvSportScoreInfoBannerRow

/**
 * Acts as the presenter's view and lets a parent scroll it back to the first row.
 */
class TvSportHomeFragment : MvpRowsSupportFragment<SportHomeContract.View, SportHomeContract.Presenter>(), SportHomeContract.View, OnScrollToTopListener {
    internal val presenter: SportHomeContract.Presenter by viewModels<SportHomePresenter> { viewModelFactory }
    override fun getPresenter(): SportHomeContract.Presenter = presenter
    internal lateinit var sportHomeAdapter: TvSportHomeAdapter
    /**
     * Null until the first showContent call. It marks whether content already exists for the
     * loading and error overlays, and it is the fallback source of playlists in
     * openHighlightPlayer.
     */
    internal var lastFeed: SportHomeFeed? = null
    /**
     * Holds the score preference used at the last rebind, so onResume can tell whether it was
     * changed elsewhere while this screen was paused.
     */
    private var lastIsScoreShown: Boolean = false
    /**
     * Each long-click dismisses the popup held here before a new popup listener runs, and onPause
     * clears it.
     */
    internal var tvActionsPopup: TvActionsPopup? = null

    @Inject
    lateinit var preferences: PreferencesContract
    @Inject
    lateinit var authManager: AuthManagerContract
    @Inject
    lateinit var yandexMetrica: YandexMetricaContract
    @Inject
    lateinit var featuresManager: FeaturesManager
    @Inject
    lateinit var bannersHelper: BannersHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        // Fields are injected before anything else because the presenter selector and the adapter
        // below read preferences.
        App.component.inject(this)
        super.onCreate(savedInstanceState)
        Crashlytics.trackScreen(this)

        val presenterSelector = ClassPresenterSelector().apply {
            addClassPresenter(
                TvSportScoreInfoBannerRow::class.java,
                TvSportScoreInfoBannerRowPresenter {
                    preferences.setIsShowScore(true)
                    preferences.setSportScoreBannerDismissed(false)
                    rebindLastFeed()
                }
            )
            addClassPresenter(
                ListRow::class.java,
                object : BaseRowPresenter(4) {
                    init {
                        shadowEnabled = false
                        enableChildRoundedCorners(false)
                    }
                    // Rows recycle item views, so the long-click listener is reset on every bind.
                    // The final branch clears it, so a reused view never keeps the popup of a
                    // previous item.
                    override fun onItemBind(viewHolder: ItemBridgeAdapter.ViewHolder) {
                        val item = viewHolder.item
                        if (item is TvSportBroadcastItem) {
                            viewHolder.itemView.setOnLongClickListener { view ->
                                tvActionsPopup?.dismiss()
                                TvSportHomeBroadcastPopupListener(this@TvSportHomeFragment, item).onLongClick(view)
                            }
                        } else if (item is TvSportHighlightItem) {
                            viewHolder.itemView.setOnLongClickListener { view ->
                                tvActionsPopup?.dismiss()
                                TvSportHomeHighlightPopupListener(this@TvSportHomeFragment, item).onLongClick(view)
                            }
                        } else if (item is DvrTelecast) {
                            viewHolder.itemView.setOnLongClickListener { view ->
                                tvActionsPopup?.dismiss()
                                TvSportHomeTelecastPopupListener(this@TvSportHomeFragment, item).onLongClick(view)
                            }
                        } else {
                            viewHolder.itemView.setOnLongClickListener(null)
                        }
                    }
                }
            )
        }

        sportHomeAdapter = TvSportHomeAdapter(presenterSelector, requireContext(), preferences)
        adapter = sportHomeAdapter
        // Items of any other type are ignored. A highlight passes its row only when that row is a
        // SportHomeContentRow; otherwise openHighlightPlayer works the row out itself.
        onItemViewClickedListener = OnItemViewClickedListener { _, item, _, row ->
            when (item) {
                is TvSportModeItem -> openSportSection(item.mode)
                is TvSportHighlightItem -> openHighlightPlayer(item, row as? TvSportHomeAdapter.SportHomeContentRow)
                is TvSportBroadcastItem -> openTvSportBroadcastDetails(item)
                is DvrTelecast -> openTvSportTelecast(item, authManager)
                is SportHomeChannel -> openTvSportChannel(item.id, item.isPurchased, authManager)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops the auto-scroll and releases the fragment reference while paused; onResume sets
        // both again.
        bannersHelper.apply { bannerScrollTimer.stop(); fragment = null }
        tvActionsPopup?.dismiss()
        tvActionsPopup = null
        // The selection listener is removed here and reinstalled in onResume, so selection is
        // reported to the parent only while this screen is resumed.
        onItemViewSelectedListener = null
    }

    override fun onResume() {
        super.onResume()
        updateContentTopPadding()
        bannersHelper.apply { fragment = this@TvSportHomeFragment; isBannerRow = { it is TvSportHomeAdapter.SportHomeBannersRow } }
        // Any later selection is reported as selected. The call just below reports the current row
        // as not yet selected.
        onItemViewSelectedListener = OnItemViewSelectedListener { _, _, _, _ -> notifyParentRowSelected(true) }
        notifyParentRowSelected(false)
        // For example, scores were shown at the last bind (true) but are now off (false), so the
        // rows are rebuilt at once from the cached feed. The refresh load still runs afterwards.
        if (lastFeed != null && lastIsScoreShown != preferences.getIsShowScore()) {
            rebindLastFeed()
        }
        presenter.load(refresh = true)
    }

    override fun onScrollToTop() {
        setSelectedPosition(0, true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateContentTopPadding()
        loadingStateView.setOnRefreshListener { presenter.load(refresh = true) }
    }

    fun openSportSection(mode: SportSectionMode) {
        // Modes that the current feature flags do not enable are ignored silently.
        if (mode in availableModes) {
            activity?.replaceFragment(TvSportFragment.create(mode))
        }
    }

    /**
     * Recomputed on every read, so feature changes take effect at the next rebind or click. The
     * order is always Broadcasts, then Highlights.
     */
    private val availableModes: List<SportSectionMode>
        get() = buildList {
            if (featuresManager.features.isHaveBroadcasts) add(SportSectionMode.Broadcasts)
            if (featuresManager.features.isHaveHighlights) add(SportSectionMode.Highlights)
        }

    internal fun notifyParentRowSelected(isSelected: Boolean) {
        val adapter = sportHomeAdapter
        // selectedPosition can be -1 or past the end after the rows change, so it is
        // bounds-checked before reading the adapter.
        val currentSelectedItem = if (selectedPosition >= 0 && selectedPosition < adapter.size()) {
            adapter.get(selectedPosition)
        } else {
            null
        }
        val hasBanners = (0 until adapter.size()).any {
            adapter.get(it) is TvSportHomeAdapter.SportHomeBannersRow
        }
        // Without a banner row, the score info and action rows are reported as the top row
        val rowIndex = when {
            // For example, with no banner row and the actions row selected at position 1, the
            // parent is told row 0. With a banner row present, the real position is passed through
            // unchanged.
            hasBanners -> selectedPosition
            currentSelectedItem is TvSportScoreInfoBannerRow -> 0
            currentSelectedItem is TvSportHomeAdapter.SportHomeActionsRow -> 0
            else -> selectedPosition
        }
        (parentFragment as? OnRowSelectedListener)?.onRowSelected(rowIndex, isSelected, this)
    }

    override fun showLoading() {
        // Passes whether a feed was already shown, so the overlay can treat a reload differently
        // from the first load.
        loadingStateView.showLoading(containerList, lastFeed != null)
    }

    override fun showContent(feed: SportHomeFeed) {
        // The first load hid the list behind the spinner (showLoading with no feed yet)
        loadingStateView.showLoading(containerList, true)
        lastFeed = feed
        rebindLastFeed()
    }

    override fun showError() {
        loadingStateView.showError(containerList, lastFeed != null)
    }

    /**
     * Does nothing until a feed has arrived.
     */
    private fun rebindLastFeed() {
        val feed = lastFeed ?: return
        rebindFeed(feed)
    }

    private fun updateContentTopPadding() {
        // Falls back to 0 when the parent does not provide a title height.
        val topPadding = (parentFragment as? TitleHeightProvider)?.getTitleHeight() ?: 0
        containerList.setPadding(
            containerList.paddingLeft,
            topPadding,
            containerList.paddingRight,
            containerList.paddingBottom
        )
    }

    private fun rebindFeed(feed: SportHomeFeed) {
        val banners = feed.banners
        // Read once and stored, so lastIsScoreShown matches what was bound. The banner flag is
        // true only when scores are hidden and the banner has not been dismissed.
        val isShowScore = preferences.getIsShowScore()
        lastIsScoreShown = isShowScore
        sportHomeAdapter.submitRows(
            feed,
            availableModes,
            isShowScore,
            !preferences.getIsShowScore() && !preferences.sportScoreBannerDismissed,
        )
        // Deferred to the list's message queue, so the card style is applied after the current
        // pass over the submitted rows.
        containerList.post {
            sportHomeAdapter.invalidateCardStyle(
                preferences = preferences,
                showScoreHighlights = isShowScore,
            )
        }
        // Keeps the banner helper's count for this screen's tag in step with the feed.
        bannersHelper.setBannerCount(banners.size, BANNERS_TAG)
    }

    fun openHighlightPlayer(
        item: TvSportHighlightItem,
        rowItem: TvSportHomeAdapter.SportHomeContentRow? = null
    ) {
        val highlight = item.highlight
        yandexMetrica.openHighlightDetails(
            highlightId = highlight.id,
            name = highlight.name,
            userId = authManager.getUserId()
        )
        // When no row is passed, the selected row is used, but only if it is a content row.
        val currentRow = rowItem ?: selectedPosition
            .takeIf { it >= 0 && it < sportHomeAdapter.size() }
            ?.let { sportHomeAdapter.get(it) as? TvSportHomeAdapter.SportHomeContentRow }
        // The playlist is the row's highlights if they contain the clicked id. Otherwise it is the
        // first feed row that contains that id, or null if none does. For example, a highlight
        // clicked from a row lacking it falls back to the feed row that has it.
        val currentHighlights = currentRow?.row?.highlights?.takeIf { rowHighlights ->
            rowHighlights.any { it.id == highlight.id }
        } ?: lastFeed?.rows
            ?.firstOrNull { row -> row.highlights.orEmpty().any { it.id == highlight.id } }
            ?.highlights
        activity?.replaceFragment(
            TvHighlightPlayerFragment.create(
                highlightId = highlight.id,
                name = highlight.name,
                playlist = currentHighlights?.map(SportHomeHighlight::toPlaybackItem)?.let { ArrayList(it) },
            )
        )
    }

    companion object {
        /**
         * Key under which this screen's banner count is registered with the banner helper.
         */
        private const val BANNERS_TAG = "sport_home"
    }
}
