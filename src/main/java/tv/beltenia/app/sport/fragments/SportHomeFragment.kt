/*
 * Shows the sports home feed as a list of banner, score-info, broadcast, highlight, channel and
 * telecast rows, and routes taps and long-presses on them to detail screens, players and reminder
 * actions. The presenter delivers a feed through showContent, which stores it in lastFeed;
 * rebindLastFeed then builds adapter items from it, re-run whenever reminders change or the
 * reminders cache becomes ready. Scroll position is carried in feedRecyclerViewState: it is
 * captured before navigation, view destruction and re-renders, and restored once after the adapter
 * applies the new items. Banner auto-scroll is switched off in onPause and back on in onResume,
 * and the reminder listener is attached only between onStart and onStop.
 */
package tv.beltenia.app.sport.fragments

import android.content.res.Configuration
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import javax.inject.Inject
import kotlinx.coroutines.launch
import tv.beltenia.app.App
import tv.beltenia.app.R
import tv.beltenia.app.analytics.Crashlytics
import tv.beltenia.app.analytics.YandexMetricaContract
import tv.beltenia.app.auth.contracts.AuthManagerContract
import tv.beltenia.app.banners.BannersRepository
import tv.beltenia.app.base.PreferencesContract
import tv.beltenia.app.base.extensions.gone
import tv.beltenia.app.base.extensions.visible
import tv.beltenia.app.base.mvp.BaseMvpFragment
import tv.beltenia.app.base.mvp.getMainActivity
import tv.beltenia.app.base.mvp.setupMainMenu
import tv.beltenia.app.base.mvp.setupUpdateMenu
import tv.beltenia.app.base.views.ActionsPopup
import tv.beltenia.app.databinding.FragmentSportHomeBinding
import tv.beltenia.app.features.FeaturesManager
import tv.beltenia.app.main.activities.MainActivity
import tv.beltenia.app.main.fragments.MainFragment
import tv.beltenia.app.player.fragments.HighlightsPlayerFragment
import tv.beltenia.app.player.models.toPlaybackItem
import tv.beltenia.app.dvr.models.DvrTelecast
import tv.beltenia.app.reminders.ReminderTypes
import tv.beltenia.app.reminders.RemindersRepository
import tv.beltenia.app.sport.adapters.SportHomeAdapter
import tv.beltenia.app.sport.contracts.SportHomeContract
import tv.beltenia.app.sport.models.Broadcast
import tv.beltenia.app.sport.models.SportHomeFeed
import tv.beltenia.app.sport.models.SportHomeHighlight
import tv.beltenia.app.sport.models.SportHomeHighlightBroadcast
import tv.beltenia.app.sport.presenters.SportHomePresenter

class SportHomeFragment : BaseMvpFragment<SportHomeContract.View, SportHomeContract.Presenter>(), SportHomeContract.View, MainFragment.Scroller {
    override val presenter: SportHomeContract.Presenter by viewModels<SportHomePresenter> { viewModelFactory }
    internal var _binding: FragmentSportHomeBinding? = null
    /**
     * Throws when read while no view exists, so it is only valid between onCreateView and
     * onDestroyView; code that may run without a view reads _binding instead.
     */
    internal val binding get() = _binding!!

    internal var actionsPopup: ActionsPopup? = null

    @Inject
    lateinit var preferences: PreferencesContract
    @Inject
    lateinit var authManager: AuthManagerContract
    @Inject
    lateinit var yandexMetrica: YandexMetricaContract
    @Inject
    lateinit var featuresManager: FeaturesManager
    @Inject
    lateinit var remindersRepository: RemindersRepository
    @Inject
    lateinit var bannersRepository: BannersRepository

    /**
     * The last feed passed to showContent, kept across view destruction so reminder changes and
     * cache readiness can re-render it without a new load.
     */
    internal var lastFeed: SportHomeFeed? = null
    /**
     * Pending layout-manager state; rebindLastFeed takes it and clears it, so a saved position is
     * restored at most once.
     */
    internal var feedRecyclerViewState: Parcelable? = null
    /**
     * Score visibility used for the last completed render; it stays null until the first render,
     * so that render never counts as a score change.
     */
    internal var lastRenderedScoreState: Boolean? = null

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Nothing to rebuild when the configuration changes while no view exists.
        val currentBinding = _binding ?: return

        // Re-attach the adapter so rows are re-created for the new configuration, keeping the scroll position
        val rv = currentBinding.feedRecyclerView
        val layoutManager = rv.layoutManager
        // The state must be saved before the adapter is detached, because detaching drops the
        // laid-out rows the state describes.
        feedRecyclerViewState = layoutManager?.onSaveInstanceState()

        rv.adapter = null
        // Clearing the pool discards cached view holders, so every row is inflated again with
        // resources for the new configuration instead of being reused.
        rv.recycledViewPool.clear()
        rv.adapter = sportHomeAdapter

        layoutManager?.onRestoreInstanceState(feedRecyclerViewState)

        feedRecyclerViewState = null
        rv.requestLayout()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Fills the injected fields before the base class's onCreate runs.
        App.component.inject(this)

        super.onCreate(savedInstanceState)
        Crashlytics.trackScreen(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSportHomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The popup is tied to views that are about to go away, so it is closed and dropped here.
        actionsPopup?.dismiss()
        actionsPopup = null

        // Saves the scroll position before detaching the adapter so the next view can restore it;
        // the adapter itself is lazy and outlives the view.
        feedRecyclerViewState = binding.feedRecyclerView.layoutManager?.onSaveInstanceState()
        binding.feedRecyclerView.adapter = null

        _binding = null
    }

    override fun onPause() {
        super.onPause()
        // Stops banner auto-scroll and saves the selected banner so the carousel resumes on the
        // same banner.
        sportHomeAdapter.isBannerAutoScrollEnabled = false
        sportHomeAdapter.bannersRowViewHolder?.run {
            saveSelectedBannerPosition()
            scrollTimer.stop()
            stopIndicatorProgress()
        }
    }

    override fun onResume() {
        super.onResume()
        // Every resume requests a fresh feed, and banner auto-scroll and the indicator restart
        // only if a banners row is currently bound.
        presenter.load(true)
        sportHomeAdapter.isBannerAutoScrollEnabled = true
        val bh = sportHomeAdapter.bannersRowViewHolder
        if (bh != null) {
            bh.restartVisibleIndicatorProgress()
            bh.startScrollTimer()
        }
    }

    /**
     * Both arguments are ignored; any reminder change re-renders the stored feed so reminder
     * markers update, saving the scroll position first so rebindLastFeed restores it. Nothing
     * happens before the first feed arrives.
     */
    private val onReminderStateChanged: (String, ReminderTypes?) -> Unit = { _, _ ->
        lastFeed?.also { feedRecyclerViewState = binding.feedRecyclerView.layoutManager?.onSaveInstanceState(); showContent(it) }
    }

    override fun onStart() {
        super.onStart()
        // Registered in onStart and removed in onStop with the same lambda instance, so listener
        // add and remove always refer to one object.
        remindersRepository.addListener(onReminderStateChanged)
    }

    override fun onStop() {
        super.onStop()
        remindersRepository.removeListener(onReminderStateChanged)
    }

    /**
     * Created once per fragment on first use and reattached to each new view; every callback
     * routes back into this fragment. Highlight callbacks fall back to a one-item list holding the
     * tapped highlight when no row is given.
     */
    internal val sportHomeAdapter by lazy {
        SportHomeAdapter(
            yandexMetrica = yandexMetrica,
            onBannerClickListener = SportHomeFragmentBannerClick(this),
            getSelectedBannerPosition = SportHomeFragmentSelectedBannerPosition(this),
            onBannerPositionChanged = { bannersRepository.setSelectedBannerPosition(it, "sport_home") },
            onBroadcastClickListener = { openBroadcast(it) },
            onBroadcastLongClickListener = SportHomeFragmentBroadcastActions(this),
            isBroadcastNotificationScheduled = { SportHomeReminderFilter(this)(it.id) },
            onHighlightClickListener = { highlight, row -> openHighlight(highlight, row?.highlights ?: listOf(highlight)) },
            onHighlightLongClickListener = { view, highlight, row ->
                SportHomeHighlightActions(
                    3, this, SportHomeFragment::class.java, "showHighlightActions",
                    "showHighlightActions(Landroid/view/View;Ltv/beltenia/app/sport/models/SportHomeHighlight;Ljava/util/List;)V", 0
                ).invoke(view, highlight, row?.highlights ?: listOf(highlight))
            },
            onTelecastClickListener = { channelId, startTimestamp ->
                SportHomeTelecastOpener(
                    2, this, SportHomeFragment::class.java, "openTelecast", "openTelecast(Ljava/lang/String;I)V", 0
                ).invoke(channelId, startTimestamp)
            },
            onDvrTelecastLongClickListener = SportHomeFragmentTelecastActions(this),
            onChannelClickListener = { openSportChannel(it, authManager) },
            onScoreInfoCloseListener = SportHomeDismissBannerAction(this),
            onRowClickListener = SportHomeFragmentRowClick(this),
        )
    }

    internal fun removeReminder(broadcast: Broadcast) = SportHomeRemoveReminderAction(this, broadcast).invoke()

    internal fun toggleReminder(broadcast: Broadcast, type: ReminderTypes) = SportHomeAddReminderAction(this, broadcast, type).invoke()

    internal fun goToDvrTelecast(telecast: DvrTelecast) = SportHomeChannelPlayerAction(this, telecast).invoke()

    internal fun startDvrWatchingAuth(telecast: DvrTelecast) = SportHomeTelecastAccessAction(this, telecast).invoke()

    internal fun openDvrTelecast(telecast: DvrTelecast) = SportHomeTelecastDetailsAction(this, telecast).invoke()

    /**
     * The list is untyped, so only SportHomeHighlight entries are passed on and anything else is
     * dropped.
     */
    internal fun onWatchHighlightClick(highlight: SportHomeHighlight, items: List<*>) =
        SportHomeOpenHighlightAction(this, highlight, items.filterIsInstance<SportHomeHighlight>()).invoke()

    internal fun onWatchBroadcastClick(broadcast: SportHomeHighlightBroadcast) = SportHomeHighlightBroadcastAction(broadcast, this).invoke()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each new view gets its own layout manager, while the adapter instance is shared.
        binding.feedRecyclerView.layoutManager = LinearLayoutManager(view.context)
        binding.feedRecyclerView.adapter = sportHomeAdapter

        // Pull-to-refresh and the retry action of the loading-state view both trigger the same
        // forced reload.
        binding.swipeRefreshLayout.setOnRefreshListener { presenter.load(true) }

        binding.loadingStateView.setOnRefreshListener { presenter.load(true) }

        // Collected only while the view exists; each time the reminders cache reports ready, the
        // stored feed is rebuilt so its scheduled-notification markers reflect the cache.
        viewLifecycleOwner.lifecycleScope.launch {
            remindersRepository.cacheReady.collect {
                if (it) {
                    lastFeed?.also {
                        feedRecyclerViewState = binding.feedRecyclerView.layoutManager?.onSaveInstanceState()
                        showContent(it)
                    }
                }
            }
        }

        binding.toolbar.also {
            setupUpdateMenu(it, featuresManager)
            setupMainMenu(it)

            binding.toolbar.inflateMenu(R.menu.broadcasts)
            // The broadcasts menu is inflated here and its calendar item is forced visible on this
            // screen.
            binding.toolbar.menu.findItem(R.id.calendarMenuItem)?.isVisible = true

            binding.toolbar.setOnMenuItemClickListener {
                when (it.itemId) {
                    R.id.titleMenuItem -> {
                        (activity as? MainActivity)?.openToMain()
                    }
                    R.id.searchMenuItem -> {
                        (activity as? MainActivity)?.openSearch()
                    }
                    R.id.calendarMenuItem -> {
                        getMainActivity()?.replaceFragment(BroadcastsPagerFragment())
                    }
                    R.id.chooseChannelsMenuItem -> {
                        getMainActivity()?.showChannelsOnboarding(false) {
                            presenter.load(true)
                        }
                    }
                }
                // Every menu click is reported as handled, including item ids not matched above.
                true
            }
        }

    }

    fun openBroadcast(broadcast: Broadcast) {
        // The position is captured before navigating away so the list comes back at the same
        // place.
        feedRecyclerViewState = binding.feedRecyclerView.layoutManager?.onSaveInstanceState()
        getMainActivity()?.replaceFragment(
            SportBroadcastDetailsFragment.create(
                broadcast.id
            )
        )
    }

    /**
     * Logs the opening and starts the highlights player with the whole list, so the player holds
     * every highlight of the row and not only the tapped one.
     */
    fun openHighlight(highlight: SportHomeHighlight, highlights: List<SportHomeHighlight>) {
        val title: String =
            highlight.shortName.takeIf { !it.isNullOrBlank() } ?: highlight.name

        yandexMetrica.openHighlightDetails(highlight.id, title, authManager.getUserId())

        getMainActivity()?.showPlayerFragment(
            HighlightsPlayerFragment.create(
                highlight.id,
                title,
                highlights.map { it.toPlaybackItem() }.toCollection(ArrayList())
            )
        )
    }

    override fun showContent(feed: SportHomeFeed) {
        // The feed is stored even when no view exists; rebindLastFeed then returns early and the
        // feed is rendered later.
        lastFeed = feed
        rebindLastFeed()
    }

    override fun showLoading() {
        // When the pull-to-refresh spinner is already showing, no second loading indicator is
        // shown; the item-count flag tells the view whether content is already on screen.
        if (!binding.swipeRefreshLayout.isRefreshing) {
            binding.loadingStateView.visible()
            binding.loadingStateView.showLoading(binding.swipeRefreshLayout, sportHomeAdapter.itemCount > 0)
        }
    }

    override fun showError() {
        // The spinner is stopped first so it does not keep spinning behind the error view.
        if (binding.swipeRefreshLayout.isRefreshing) {
            binding.swipeRefreshLayout.isRefreshing = false
        }

        binding.loadingStateView.visible()
        binding.loadingStateView.showError(
            binding.swipeRefreshLayout,
            R.string.screen_loading_failed_description,
            R.string.page_loading_failed_title,
            sportHomeAdapter.itemCount > 0,
            true
        )
    }

    override fun scrollUp() {
        // Does nothing when no view exists.
        _binding?.feedRecyclerView?.smoothScrollToPosition(0)
    }

    /**
     * Rebuilds all adapter items from lastFeed using the current score and banner preferences, and
     * hides the list behind a loading view while a score-visibility change is applied.
     */
    fun rebindLastFeed() {
        lastFeed?.also { lastFeed ->
            val banners = lastFeed.banners

            if (_binding == null) {
                return
            }

            val isShowScore = preferences.getIsShowScore()
            // True only when a previous render used a different value; for example last render
            // true and preference now false gives true, while the first render gives false.
            val isScoreChanged = lastRenderedScoreState != null && lastRenderedScoreState != isShowScore

            if (binding.swipeRefreshLayout.isRefreshing) {
                binding.swipeRefreshLayout.isRefreshing = false
            }

            // On a score change the list is hidden until the adapter has applied the new items, so
            // rows showing old and new scores never appear together.
            if (isScoreChanged) {
                binding.swipeRefreshLayout.gone()
                binding.loadingStateView.visible()
                binding.loadingStateView.setLoading(true)
            } else {
                binding.swipeRefreshLayout.visible()
                binding.loadingStateView.gone()
            }

            val savedState = feedRecyclerViewState
            // Cleared before setItems so another rebind cannot restore the same position a second
            // time.
            feedRecyclerViewState = null

            val adapter = sportHomeAdapter

            // The score-info row appears only while scores are hidden and the user has not
            // dismissed it; with scores shown, or after dismissal, it is left out.
            val withScoreInfo = preferences.getIsShowScore().not() && !preferences.sportScoreBannerDismissed

            val items = buildList<SportHomeAdapter.Item> {
                // Banners come first, then the optional score-info row, then feed rows in feed
                // order.
                if (banners.isNotEmpty()) {
                    add(
                        SportHomeAdapter.Item.Banners(
                            items = banners,
                            isScoreShown = isShowScore
                        )
                    )
                }

                if (withScoreInfo) {
                    add(SportHomeAdapter.Item.ScoreInfo)
                }

                lastFeed.rows.forEach {
                    // Rows of any other type are skipped, as are rows of a known type whose list
                    // is empty.
                    when (it.type) {
                        "broadcasts" -> {
                            if (it.broadcasts.isNotEmpty()) {

                                val scheduledIds = it.broadcasts

                                // Keeps only the broadcasts whose notification the adapter reports
                                // as scheduled; their ids go into a LinkedHashSet, which keeps
                                // feed order and drops duplicates.
                                val scheduledNotificationsIds = scheduledIds.filter {
                                    adapter.isBroadcastNotificationScheduled(it)
                                }

                                add(
                                    SportHomeAdapter.Item.Broadcasts(
                                        it,
                                        isShowScore,
                                        scheduledNotificationsIds.mapTo(LinkedHashSet()) { it.id }
                                    )
                                )
                            }

                        }
                        "highlights" -> {
                            if (it.highlights.isNotEmpty()) {
                                add(SportHomeAdapter.Item.Highlights(it))
                            }
                        }
                        "channels" -> {
                            if (it.channels.isNotEmpty()) {
                                add(SportHomeAdapter.Item.Channels(it))
                            }
                        }
                        "telecasts" -> {
                            if (it.telecasts.isNotEmpty()) {
                                add(SportHomeAdapter.Item.Telecasts(it))
                            }
                        }
                    }
                }
            }

            // Runs once the items are applied: it restores the saved scroll position, records the
            // rendered score state for the next comparison, and shows the list again after a score
            // change. _binding is re-checked because the view may be gone by then.
            adapter.setItems(items) {
                savedState?.let { _binding?.feedRecyclerView?.layoutManager?.onRestoreInstanceState(it) }
                lastRenderedScoreState = isShowScore
                if (isScoreChanged) {
                    _binding?.let {
                        it.swipeRefreshLayout.visible()
                        it.loadingStateView.gone()
                    }
                }
            }
        }

    }

}
