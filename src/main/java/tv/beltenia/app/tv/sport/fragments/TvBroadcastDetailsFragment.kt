/*
 * Shows one sports broadcast on a TV screen as a stack of Leanback rows: a hero row with an action
 * button, a description row with properties, a highlights row, and rows of upcoming and past
 * related broadcasts. The presenter loads data and calls back through setDetails,
 * setBroadcastHighlights and setDateBroadcasts. These calls may arrive in any order, so rows are
 * built only after all three have arrived. Before leaving for another broadcast or a highlight,
 * the fragment stores that item's id, and restoreRelatedFocusIfNeeded selects the item again when
 * the rows are rebuilt or the screen resumes. Results from the presale and login screens trigger a
 * reload, so the action button matches the new auth and purchase state.
 */
package tv.beltenia.app.tv.sport.fragments

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.BaseGridView
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ItemAlignmentFacet
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.RowHeaderPresenter
import androidx.leanback.widget.smoothScrollSpeedFactor
import tv.beltenia.app.App
import tv.beltenia.app.R
import tv.beltenia.app.analytics.Crashlytics
import tv.beltenia.app.auth.contracts.AuthManagerContract
import tv.beltenia.app.base.PreferencesContract
import tv.beltenia.app.base.extensions.args
import tv.beltenia.app.base.extensions.dip
import tv.beltenia.app.base.extensions.setFragmentResultListener
import tv.beltenia.app.base.utils.DateTime
import tv.beltenia.app.base.utils.TimeSynchronizer
import tv.beltenia.app.player.models.toPlaybackItem
import tv.beltenia.app.sport.contracts.BroadcastDetailsContract
import tv.beltenia.app.sport.models.Broadcast
import tv.beltenia.app.sport.models.BroadcastDetails
import tv.beltenia.app.sport.models.Event
import tv.beltenia.app.sport.models.Highlight
import tv.beltenia.app.sport.models.formatChannelAndAge
import tv.beltenia.app.sport.models.resolveSport
import tv.beltenia.app.sport.presenters.BroadcastDetailsPresenter
import tv.beltenia.app.sport.utils.formatSportBannerTitle
import tv.beltenia.app.sport.utils.sortedByMatchMinute
import tv.beltenia.app.tv.auth.fragments.TvAuthDestination
import tv.beltenia.app.tv.auth.fragments.TvLoginFragment
import tv.beltenia.app.tv.base.TvActionsPopup
import tv.beltenia.app.tv.base.fragments.MvpRowsSupportFragment
import tv.beltenia.app.tv.base.itempresenters.BaseRowPresenter
import tv.beltenia.app.tv.base.utils.replaceFragment
import tv.beltenia.app.tv.payment.fragments.PresaleFragment
import tv.beltenia.app.tv.player.fragments.BroadcastPlayerFragment
import tv.beltenia.app.tv.sport.adapters.createTvSportDetailsBroadcastsRow
import tv.beltenia.app.tv.sport.adapters.sportDetailsRowsDiffCallback
import tv.beltenia.app.tv.sport.itempresenters.TvSportBroadcastHeroRowPresenter
import tv.beltenia.app.tv.sport.itempresenters.TvSportDescriptionRowPresenter
import tv.beltenia.app.tv.sport.itempresenters.TvSportHighlightItemPresenter
import tv.beltenia.app.tv.sport.itempresenters.TvSportHintItemPresenter
import tv.beltenia.app.tv.sport.models.Property
import tv.beltenia.app.tv.sport.models.TvSportBroadcastHeroItem
import tv.beltenia.app.tv.sport.models.TvSportBroadcastHeroRow
import tv.beltenia.app.tv.sport.models.TvSportBroadcastItem
import tv.beltenia.app.tv.sport.models.TvSportDescriptionItem
import tv.beltenia.app.tv.sport.models.TvSportDescriptionRow
import tv.beltenia.app.tv.sport.models.TvSportDetailsAction
import tv.beltenia.app.tv.sport.models.TvSportDetailsButtonItem
import tv.beltenia.app.tv.sport.models.TvSportHiddenContent
import tv.beltenia.app.tv.sport.models.TvSportHighlightItem
import tv.beltenia.app.tv.sport.models.TvSportHintItem

class TvBroadcastDetailsFragment : MvpRowsSupportFragment<BroadcastDetailsContract.View, BroadcastDetailsContract.Presenter>(), BroadcastDetailsContract.View {
    companion object {
        private const val BROADCAST_ID_EXTRA = "BROADCAST_ID_EXTRA"
        private const val EVENT_TABLET_IMAGE_EXTRA = "EVENT_TABLET_IMAGE_EXTRA"
        private const val EVENT_CARD_SMALL_IMAGE_EXTRA = "EVENT_CARD_SMALL_IMAGE_EXTRA"
        private const val BROADCAST_PURCHASED_EXTRA = "BROADCAST_PURCHASED_EXTRA"
        /**
         * Saved as true once the hero button has had its initial focus request; onCreate reads it
         * back inverted into isInitialHeroFocusPending.
         */
        private const val INITIAL_HERO_FOCUS_SHOWN_STATE = "INITIAL_HERO_FOCUS_SHOWN_STATE"

        /**
         * Builds the fragment with its arguments. Null image URLs are stored as empty strings, and
         * updateRows treats blank values as absent. isPurchased is stored as given, so an unknown
         * purchase state stays null.
         */
        fun create(
            broadcastId: String,
            eventTabletImage: String?,
            eventCardSmallImage: String?,
            isPurchased: Boolean?,
        ): TvBroadcastDetailsFragment {
            return TvBroadcastDetailsFragment().apply {
                arguments =
                    bundleOf(
                        BROADCAST_ID_EXTRA to broadcastId,
                        EVENT_TABLET_IMAGE_EXTRA to eventTabletImage.orEmpty(),
                        EVENT_CARD_SMALL_IMAGE_EXTRA to eventCardSmallImage.orEmpty(),
                        BROADCAST_PURCHASED_EXTRA to isPurchased,
                    )
            }
        }
    }

    internal val broadcastId by args<String>(BROADCAST_ID_EXTRA)
    private val initialIsPurchased by args<Boolean>(BROADCAST_PURCHASED_EXTRA)

    /**
     * Backed by viewModelFactory, which onCreate assigns before super.onCreate, so the presenter
     * must not be touched before that point.
     */
    internal val presenter: BroadcastDetailsContract.Presenter by viewModels<BroadcastDetailsPresenter> { viewModelFactory }
    override fun getPresenter(): BroadcastDetailsContract.Presenter = presenter

    /**
     * Both are assigned from App.component at the start of onCreate.
     */
    lateinit var preferences: PreferencesContract
    lateinit var authManager: AuthManagerContract
    /**
     * Created in onCreate and rebuilt as a whole list in updateRows through a diff callback.
     */
    internal lateinit var rowsAdapter: ArrayObjectAdapter

    internal var tvActionsPopup: TvActionsPopup? = null
    /**
     * The score preference the rows were last built with; onResume compares it with the current
     * preference to decide whether to rebuild.
     */
    private var lastIsScoreShown: Boolean = false
    /**
     * True until the first updateRows asks the hero button for focus. It is persisted in the saved
     * state, so a recreated fragment does not pull focus back to the hero.
     */
    private var isInitialHeroFocusPending: Boolean = true

    /**
     * The cached results of the three loads. showLoading clears them only when no rows are on
     * screen, and it always resets the two loaded flags.
     */
    internal var details: BroadcastDetails? = null
    private var highlights: List<Highlight> = emptyList()
    private var dateBroadcasts: List<Broadcast> = emptyList()
    private var isHighlightsLoaded: Boolean = false
    private var isDateBroadcastsLoaded: Boolean = false
    /**
     * Set when the user reveals highlights through the hint item while scores are hidden; onResume
     * clears it when the score preference turns off.
     */
    private var isHighlightsShown: Boolean = false
    /**
     * Ids of the item to reselect when the user returns. openRelatedBroadcast and
     * openHighlightPlayer each set one id and clear the other, and restoreRelatedFocusIfNeeded
     * clears both after selecting the item.
     */
    internal var pendingBroadcastFocusId: String? = null
    internal var pendingHighlightFocusId: String? = null

    /**
     * Removes the currently shown broadcast from the list, so a details screen never links to
     * itself, then delegates the row building. The result is nullable and callers add only a
     * non-null row.
     */
    private fun createRelatedBroadcastsRow(
        titleId: Int,
        broadcasts: ArrayList<Broadcast>,
        showNavigation: Boolean,
    ): ListRow? {
        return createTvSportDetailsBroadcastsRow(
            context = requireContext(),
            preferences = preferences,
            titleId = titleId,
            broadcasts = broadcasts.filterNot { it.id == broadcastId },
            showNavigation = showNavigation,
            false,
        )
    }

    /**
     * Dependencies come from App.component before super.onCreate, because the presenter delegate
     * needs viewModelFactory.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        App.component.let {
            viewModelFactory = it.viewModelFactory()
            preferences = it.preferences
            authManager = it.authManager()
        }
        super.onCreate(savedInstanceState)

        // A fresh start has no saved state, which gives null != true, so the hero focus is
        // pending. A restore with true means the focus was already shown, so nothing is pending.
        isInitialHeroFocusPending =
            savedInstanceState?.getBoolean(INITIAL_HERO_FOCUS_SHOWN_STATE) != true

        Crashlytics.trackScreen(this, "broadcastId" to broadcastId)
        // Both listeners reload with the same flags as pull-to-refresh. After a purchase or login,
        // the hero button and purchase state are then rebuilt from fresh details.
        activity?.setFragmentResultListener("presale_request_key") { _, _ ->
            presenter.loadDetails(broadcastId, true, true)
        }
        activity?.setFragmentResultListener("tv_login_request_key") { _, _ ->
            presenter.loadDetails(broadcastId, true, true)
        }

        val presenterSelector =
            ClassPresenterSelector().apply {
                addClassPresenter(
                    TvSportBroadcastHeroRow::class.java,
                    TvSportBroadcastHeroRowPresenter(TvBroadcastDetailsHeroActionHandler(this@TvBroadcastDetailsFragment)),
                )
                addClassPresenter(
                    TvSportDescriptionRow::class.java,
                    TvSportDescriptionRowPresenter(TvBroadcastDetailsDescriptionClickHandler(this@TvBroadcastDetailsFragment)),
                )
                // Presents every ListRow on the screen: the highlights row and both
                // related-broadcast rows.
                addClassPresenter(
                    ListRow::class.java,
                    object : BaseRowPresenter(4) {
                        init {
                            shadowEnabled = false
                            enableChildRoundedCorners(false)

                            val itemAlignment =
                                ItemAlignmentFacet().apply {
                                    alignmentDefs =
                                        arrayOf(
                                            ItemAlignmentFacet.ItemAlignmentDef().apply {
                                                setItemAlignmentOffset(0)
                                                setItemAlignmentOffsetPercent(-1f)
                                            },
                                        )
                                }
                            setFacet(ItemAlignmentFacet::class.java, itemAlignment)
                            // Overriding onSelectLevelChanged with an empty body stops the default
                            // dimming of the header.
                            headerPresenter =
                                object : RowHeaderPresenter() {
                                    // Row headers keep full opacity regardless of selection
                                    override fun onSelectLevelChanged(holder: RowHeaderPresenter.ViewHolder) {}
                                }
                        }

                        // Long press skips the details screen. On a broadcast it goes straight to
                        // the watch flow (login, presale or player). On a highlight it opens the
                        // player. Other items get their listener cleared because view holders are
                        // recycled and would otherwise keep a stale listener.
                        override fun onItemBind(vh: ItemBridgeAdapter.ViewHolder) {
                            val item = vh.item
                            if (item is TvSportBroadcastItem) {
                                vh.itemView.setOnLongClickListener {
                                    watchBroadcast(item.broadcast.id, item.isPurchased)
                                    true
                                }
                            } else if (item is TvSportHighlightItem) {
                                vh.itemView.setOnLongClickListener {
                                    openHighlightPlayer(item)
                                    true
                                }
                            } else {
                                vh.itemView.setOnLongClickListener(null)
                            }
                        }
                    },
                )
            }

        rowsAdapter = ArrayObjectAdapter(presenterSelector)
        adapter = rowsAdapter
        // A plain click opens a broadcast's details or a highlight's player. Hint items are not
        // handled here; their presenter calls showHiddenContent.
        onItemViewClickedListener =
            OnItemViewClickedListener { _, item, _, _ ->
                when (item) {
                    is TvSportBroadcastItem -> openRelatedBroadcast(item)
                    is TvSportHighlightItem -> openHighlightPlayer(item)
                }
            }
    }

    /**
     * Dismisses the popup and detaches the selection listener when the view goes away, so neither
     * outlives the view hierarchy.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        tvActionsPopup?.dismiss()
        tvActionsPopup = null
        setOnItemViewSelectedListener(null)
    }

    /**
     * The score preference can change on another screen. Rows are rebuilt only when it differs
     * from the last build, and turning scores off hides highlights again even if the user had
     * revealed them. Focus restoration then runs for the case of returning from a related screen.
     */
    override fun onResume() {
        super.onResume()
        val isShowScore = preferences.getIsShowScore()
        if (lastIsScoreShown != isShowScore) {
            lastIsScoreShown = isShowScore
            if (!isShowScore) {
                isHighlightsShown = false
            }
            updateRows()
        }
        restoreRelatedFocusIfNeeded()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(INITIAL_HERO_FOCUS_SHOWN_STATE, !isInitialHeroFocusPending)
    }

    @SuppressLint("RestrictedApi")
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        lastIsScoreShown = preferences.getIsShowScore()

        // Removes vertical padding and pins the focused row at a fixed dip(56) offset from the
        // top, with percentage offsets disabled for both the window and the items.
        containerList.apply {
            setPadding(paddingLeft, 0, paddingRight, 0)
            setFocusScrollStrategy(BaseGridView.FOCUS_SCROLL_ALIGNED)
            windowAlignment = BaseGridView.WINDOW_ALIGN_BOTH_EDGE
            setWindowAlignmentPreferKeyLineOverLowEdge(true)
            setWindowAlignmentPreferKeyLineOverHighEdge(false)
            windowAlignmentOffset = context.dip(56)
            windowAlignmentOffsetPercent = BaseGridView.WINDOW_ALIGN_OFFSET_PERCENT_DISABLED
            itemAlignmentOffset = context.dip(56)
            itemAlignmentOffsetPercent = BaseGridView.WINDOW_ALIGN_OFFSET_PERCENT_DISABLED
            smoothScrollSpeedFactor = 1.25f
        }

        // Refresh reloads with (true, true), while the first load in onViewCreated passes (false,
        // true).
        loadingStateView.setOnRefreshListener { presenter.loadDetails(broadcastId, true, true) }

        presenter.loadDetails(
            broadcastId,
            false,
            true,
        )
    }

    /**
     * When rows are already shown, as in a refresh or a reload after login or purchase, the cached
     * data and rows stay visible and no spinner is shown. Only an empty screen clears its data and
     * shows loading. The loaded flags reset in both cases, so renderDetailsIfReady waits for fresh
     * highlights and date broadcasts. Kept details still count as present.
     */
    override fun showLoading() {
        val isContentVisible = rowsAdapter.size() > 0
        if (!isContentVisible) {
            details = null
            highlights = emptyList()
            dateBroadcasts = emptyList()
        }
        isHighlightsLoaded = false
        isDateBroadcastsLoaded = false
        loadingStateView.setLoading(!isContentVisible)
    }

    /**
     * textRes is not used. With rows on screen, the error only stops the loading state and the old
     * content stays. Otherwise a fixed not-available message is shown.
     */
    override fun showError(textRes: Int) {
        if (rowsAdapter.size() > 0) {
            loadingStateView.setLoading(false)
        } else {
            loadingStateView.setError(R.string.broadcast_details_not_available, -1, true)
        }
    }

    override fun setDetails(details: BroadcastDetails) {
        this.details = details
        renderDetailsIfReady()
    }

    override fun setBroadcastHighlights(highlights: List<Highlight>) {
        this.highlights = highlights
        isHighlightsLoaded = true
        renderDetailsIfReady()
    }

    /**
     * Flattens the broadcasts of all events and keeps the first of each id. For example, events
     * [b1, b2] and [b2, b3] give [b1, b2, b3].
     */
    override fun setDateBroadcasts(events: List<Event>) {
        dateBroadcasts = events.flatMap { it.broadcasts }.distinctBy { it.id }
        isDateBroadcastsLoaded = true
        renderDetailsIfReady()
    }

    /**
     * Renders only when details are present and both secondary loads have reported, even if they
     * reported empty lists.
     */
    private fun renderDetailsIfReady() {
        if (details != null && isHighlightsLoaded && isDateBroadcastsLoaded) {
            loadingStateView.setLoading(false)
            updateRows()
        }
    }

    /**
     * Returns without changes until details exist, then builds the complete row list from the
     * cached data each time.
     */
    private fun updateRows() {
        val details = details ?: return

        val rows =
            ArrayList<Any>()

        // The checks run in order: not authorized gives Login, a known unpurchased broadcast gives
        // Buy, and a started broadcast gives Watch. Otherwise there is no button. "Started" means
        // current epoch seconds minus TimeSynchronizer.diff are at least startTime. A null
        // purchase state skips Buy. For example, with adjusted now 1000, startTime 1200 and a
        // purchased broadcast, the button is null.
        val action =
            when {
                !authManager.isAuthorized() -> {
                    TvSportDetailsButtonItem(
                        action = TvSportDetailsAction.Login,
                        titleRes = R.string.do_login,
                    )
                }

                isBroadcastPurchased(details) == false -> {
                    TvSportDetailsButtonItem(
                        action = TvSportDetailsAction.Buy,
                        titleRes = R.string.buy_broadcast,
                    )
                }

                ((System.currentTimeMillis() / 1000).toInt() - TimeSynchronizer.diff) >= details.startTime -> {
                    TvSportDetailsButtonItem(
                        action = TvSportDetailsAction.Watch,
                        titleRes = R.string.watch,
                    )
                }

                else -> {
                    null
                }
            }

        // The flag is captured and cleared, so only the first build requests hero focus; later
        // rebuilds from a score toggle or a reload leave focus where it is.
        val focusHeroButton = isInitialHeroFocusPending

        if (isInitialHeroFocusPending) isInitialHeroFocusPending = false

        // Takes the first non-blank image in this order: tv images (broadcast, then event), tablet
        // images, the tablet URL passed to create, cardSmall images, then the cardSmall URL passed
        // to create. The result is null if every entry is blank.
        val imageUrl =
            listOf(
                details.images?.tv,
                details.event.images?.tv,
                details.images?.tablet,
                details.event.images?.tablet,
                arguments?.getString(EVENT_TABLET_IMAGE_EXTRA).takeUnless { it.isNullOrBlank() },
                details.images?.cardSmall,
                details.event.images?.cardSmall,
                arguments?.getString(EVENT_CARD_SMALL_IMAGE_EXTRA).takeUnless { it.isNullOrBlank() },
            ).firstOrNull { !it.isNullOrBlank() }

        rows += TvSportBroadcastHeroRow(
            item =
                TvSportBroadcastHeroItem(
                    details = details,
                    backgroundImage = imageUrl,
                    isScoreShown = preferences.getIsShowScore(),
                    action = action,
                    requestInitialFocus = focusHeroButton,
                ),
        )

        val description = details.description?.takeIf { it.isNotBlank() }.orEmpty()
        val propertiesList = details.properties
        // Properties named "Год" or "Страна", compared case-insensitively, are merged into the
        // single information line. All other properties become their own entries below.
        val yearAndCountry = propertiesList.filter { it.name.equals("Год", true) || it.name.equals("Страна", true) }
        val otherProperties = propertiesList.filter { !it.name.equals("Год", true) && !it.name.equals("Страна", true) }
        // Joins the channel/age text and the non-blank values of those properties with the default
        // ", " separator. For example, "A" and "2020" give "A, 2020".
        val broadcastInformation =
            buildList {
                details.formatChannelAndAge()?.let { add(it) }
                yearAndCountry.forEach { property ->
                    property.value?.takeIf { it.isNotBlank() }?.let { add(it) }
                }
            }.joinToString()
        // Tournament and date are always added. The information, lap, referees, place and
        // other-property entries appear only when their text is non-blank.
        val generalInformation =
            buildList {
                broadcastInformation.takeIf { it.isNotBlank() }?.let {
                    add(Property(R.drawable.ic_statistics_information, getString(R.string.broadcast_information), it))
                }
                add(
                    Property(
                        R.drawable.ic_statistics_tournament,
                        getString(R.string.tournament),
                        formatSportBannerTitle(details.event.name, details.resolveSport()),
                    ),
                )
                add(
                    Property(
                        R.drawable.ic_statistics_calendar,
                        getString(R.string.event_date_time),
                        DateTime.format("%1\$td %1\$tB %1\$tY, %1\$tR", details.startTime),
                    ),
                )
                details.lapName?.takeIf { it.isNotBlank() }?.let {
                    add(Property(R.drawable.ic_statistics_information, getString(R.string.lap), it))
                }
                details.referees?.takeIf { it.isNotBlank() }?.let {
                    add(Property(R.drawable.ic_statistics_referees, getString(R.string.referees), it))
                }
                details.place?.takeIf { it.isNotBlank() }?.let {
                    add(Property(R.drawable.ic_statistics_place, getString(R.string.place), it))
                }
                otherProperties.forEach { property ->
                    property.value?.takeIf { it.isNotBlank() }?.let {
                        add(Property(R.drawable.ic_statistics_information, property.name, it))
                    }
                }
            }

        if (description.isNotEmpty() || generalInformation.isNotEmpty()) {
            rows += TvSportDescriptionRow(
                item =
                    TvSportDescriptionItem(
                        title = details.name,
                        description = description,
                        channelLogo = details.channelLogo,
                        channelLogoDark = details.channelLogoDark,
                        properties = generalInformation,
                    ),
            )
        }

        // Highlights appear only after the adjusted current time has reached startTime, and only
        // when at least one highlight was loaded.
        if (
            details.startTime <= ((System.currentTimeMillis() / 1000).toInt() - TimeSynchronizer.diff) &&
            highlights.isNotEmpty()
        ) {
            // With scores shown, or after the user revealed them, every highlight appears sorted
            // by match minute. Otherwise a single hint item stands in for them, so highlights
            // cannot give away the score.
            val highlightItems =
                when {
                    preferences.getIsShowScore() || isHighlightsShown ->
                        highlights.sortedByMatchMinute().map {
                            TvSportHighlightItem(
                                highlight = it,
                                broadcastId = broadcastId,
                                isBroadcastPurchased = isBroadcastPurchased(details),
                                broadcastName = formatSportBannerTitle(details.name, details.resolveSport()),
                                memberLogos = (details.members ?: emptyList()).map { member -> member.logo },
                                memberNames = (details.members ?: emptyList()).map { member -> member.name },
                            )
                        }

                    else -> {
                        listOf(TvSportHintItem(TvSportHiddenContent.Highlights))
                    }
                }

            if (highlightItems.isNotEmpty()) {
                rows +=
                    ListRow(
                        HeaderItem(getString(R.string.broadcast_highlights)),
                        ArrayObjectAdapter(
                            ClassPresenterSelector().apply {
                                addClassPresenter(
                                    TvSportHighlightItem::class.java,
                                    TvSportHighlightItemPresenter(requireContext(), useInverseTextColor = false),
                                )
                                addClassPresenter(
                                    TvSportHintItem::class.java,
                                    TvSportHintItemPresenter(
                                        requireContext(),
                                        this@TvBroadcastDetailsFragment::showHiddenContent,
                                    ),
                                )
                            },
                        ).apply {
                            addAll(0, highlightItems)
                        },
                    )
            }
        }

        // Upcoming row: details.futures followed by date broadcasts whose startTime is still
        // ahead. The first occurrence of each id is kept.
        createRelatedBroadcastsRow(
            titleId = R.string.nearest_broadcasts,
            broadcasts = ArrayList((details.futures + dateBroadcasts.filter { it.startTime > ((System.currentTimeMillis() / 1000).toInt() - TimeSynchronizer.diff) }).distinctBy { it.id }),
            showNavigation = true,
        )?.let { rows += it }

        // Past row: details.past plus date broadcasts whose endTime has passed. A date broadcast
        // that is live, such as start 100, end 200 at adjusted now 150, goes into neither row.
        createRelatedBroadcastsRow(
            titleId = R.string.past_broadcasts,
            broadcasts = ArrayList((details.past + dateBroadcasts.filter { it.endTime <= ((System.currentTimeMillis() / 1000).toInt() - TimeSynchronizer.diff) }).distinctBy { it.id }),
            showNavigation = false,
        )?.let { rows += it }

        // Diffing the new list against the current rows keeps unchanged rows and their focus,
        // instead of replacing the whole screen.
        rowsAdapter.setItems(rows, sportDetailsRowsDiffCallback)

        // A rebuild may be the first time the remembered item exists in the rows, so restoration
        // is tried here as well as in onResume.
        restoreRelatedFocusIfNeeded()
    }

    /**
     * A true from either the loaded details or the create argument wins, then a false from either.
     * Null means both are unknown. For example, details false with argument true gives true.
     */
    private fun isBroadcastPurchased(details: BroadcastDetails): Boolean? =
        when {
            details.isPurchased == true || initialIsPurchased == true -> true
            details.isPurchased == false || initialIsPurchased == false -> false
            else -> null
        }

    /**
     * Finds the first ListRow holding a broadcast with the pending broadcast id or a highlight
     * with the pending highlight id. If nothing matches yet, it returns and leaves the ids pending
     * for a later rebuild or resume.
     */
    internal fun restoreRelatedFocusIfNeeded(attempt: Int = 0) {
        val broadcastFocusId = pendingBroadcastFocusId
        val highlightFocusId = pendingHighlightFocusId
        if (broadcastFocusId == null && highlightFocusId == null) return

        val (rowPosition, itemPosition) =
            (0 until rowsAdapter.size())
                .asSequence()
                .mapNotNull { rowPosition ->
                    val row = rowsAdapter[rowPosition] as? ListRow ?: return@mapNotNull null
                    val itemPosition =
                        (0 until row.adapter.size()).firstOrNull { itemPosition ->
                            when (val item = row.adapter[itemPosition]) {
                                is TvSportBroadcastItem -> item.broadcast.id == broadcastFocusId

                                is TvSportHighlightItem -> item.highlight.id == highlightFocusId

                                else -> false
                            }
                        } ?: return@mapNotNull null

                    rowPosition to itemPosition
                }.firstOrNull()
                ?: return

        // Selection runs 24 ms later on the list's handler. If the view has been destroyed by
        // then, it does nothing and the ids stay pending. The ids are cleared only after the item
        // has been selected.
        containerList.postDelayed(
            {
                if (view == null) return@postDelayed
                setSelectedPosition(rowPosition, false, ListRowPresenter.SelectItemViewHolderTask(itemPosition))
                pendingBroadcastFocusId = null
                pendingHighlightFocusId = null
            },
            16 + 8L,
        )
    }

    /**
     * The checks run in order: login first, then presale only when the purchase is known false. An
     * unknown (null) purchase state goes straight to the player.
     */
    internal fun watchBroadcast(
        broadcastId: String,
        isPurchased: Boolean?,
    ) {
        when {
            !authManager.isAuthorized() -> {
                activity?.replaceFragment(TvLoginFragment.create(TvAuthDestination.BroadcastPlayer(broadcastId)))
            }

            isPurchased == false -> {
                activity?.replaceFragment(PresaleFragment.create(2, broadcastId))
            }

            else -> {
                activity?.replaceFragment(BroadcastPlayerFragment.create(broadcastId))
            }
        }
    }

    /**
     * Remembers the broadcast so it is reselected when the user comes back. The new details screen
     * gets the item's images and purchase flag, so it can show a background and button before its
     * own load finishes.
     */
    internal fun openRelatedBroadcast(item: TvSportBroadcastItem) {
        pendingHighlightFocusId = null
        pendingBroadcastFocusId = item.broadcast.id
        activity?.replaceFragment(
            create(
                broadcastId = item.broadcast.id,
                eventTabletImage = item.eventTabletImage,
                eventCardSmallImage = item.eventCardSmallImage,
                isPurchased = item.isPurchased,
            ),
        )
    }

    /**
     * Remembers the highlight for refocus and passes every highlight as the playlist, sorted by
     * match minute in the same order as the row, starting at the chosen id.
     */
    internal fun openHighlightPlayer(item: TvSportHighlightItem) {
        pendingBroadcastFocusId = null
        pendingHighlightFocusId = item.highlight.id
        activity?.replaceFragment(
            TvHighlightPlayerFragment.create(
                highlightId = item.highlight.id,
                name = item.highlight.name,
                playlist =
                    ArrayList(
                        highlights.sortedByMatchMinute().map { it.toPlaybackItem() },
                    ),
            ),
        )
    }

    /**
     * Reveals highlights and queues focus on the first one by match minute. The rebuild replaces
     * the hint item, and updateRows then restores focus to that highlight.
     */
    internal fun showHiddenContent(item: TvSportHintItem) {
        when (item.contentType) {
            TvSportHiddenContent.Highlights -> {
                isHighlightsShown = true
                pendingHighlightFocusId = highlights.sortedByMatchMinute().firstOrNull()?.id
                updateRows()
            }
        }
    }
}
