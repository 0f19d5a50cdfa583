/*
 * Shows the Leanback details screen for one serial and routes its clicks to playback, purchase,
 * login and trailer screens. The injected presenter is attached in onViewCreated, asked to load on
 * every onResume, and detached in onDestroyView. It calls back into showContent,
 * setPurchaseStatus, updateContinueWatchingStatus and updateViewingState. showContent rebuilds the
 * rows: overview, one row per season, actors and recommendations. updateActions rebuilds the
 * overview buttons from authorization, purchase, promo, watch-list, trailer and adult state. The
 * focus fields record where the user was so that showContent can put focus back after a reload,
 * for example after returning from the player.
 */
package tv.beltenia.app.tv.serials.fragments

import android.os.Bundle
import android.view.View

import androidx.core.os.bundleOf
import androidx.leanback.widget.Action
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.DiffCallback
import androidx.leanback.widget.FullWidthDetailsOverviewRowPresenter
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.HorizontalGridView
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.OnActionClickedListener
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.OnItemViewSelectedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter

import coil3.load

import javax.inject.Inject

import tv.beltenia.app.App
import tv.beltenia.app.R
import tv.beltenia.app.analytics.Crashlytics
import tv.beltenia.app.analytics.YandexMetricaContract
import tv.beltenia.app.auth.contracts.AuthManagerContract
import tv.beltenia.app.base.extensions.BundleExtractorDelegate
import tv.beltenia.app.base.extensions.setVisible
import tv.beltenia.app.base.utils.loadBitmap
import tv.beltenia.app.features.FeaturesManager
import tv.beltenia.app.player.models.Content
import tv.beltenia.app.player.models.TrailerContentExtra
import tv.beltenia.app.serials.analytics.SerialDetailsAnalyticsContract
import tv.beltenia.app.serials.contracts.SerialDetailsContract
import tv.beltenia.app.serials.models.Season
import tv.beltenia.app.serials.presenters.SerialDetailsPresenter
import tv.beltenia.app.serials.models.Serial
import tv.beltenia.app.serials.models.SerialDetails
import tv.beltenia.app.serials.models.Status
import tv.beltenia.app.serials.models.Trailer
import tv.beltenia.app.serials.models.ViewingState
import tv.beltenia.app.tv.auth.fragments.TvAuthDestination
import tv.beltenia.app.tv.auth.fragments.TvLoginFragment
import tv.beltenia.app.tv.base.fragments.BaseDetailsFragment
import tv.beltenia.app.tv.base.itempresenters.DetailsItemPresenter
import tv.beltenia.app.tv.base.itempresenters.DetailsOverviewLogoItemPresenter
import tv.beltenia.app.tv.base.utils.replaceFragment
import tv.beltenia.app.tv.payment.fragments.PresaleFragment
import tv.beltenia.app.tv.player.fragments.SerialPlayerFragment
import tv.beltenia.app.tv.player.fragments.TrailersPlayerFragment
import tv.beltenia.app.tv.serials.itempresenters.ActorItemPresenter
import tv.beltenia.app.tv.serials.itempresenters.EpisodeItem
import tv.beltenia.app.tv.serials.itempresenters.EpisodeItemPresenter
import tv.beltenia.app.tv.serials.itempresenters.SerialDetailsDescriptionItemPresenter
import tv.beltenia.app.tv.serials.itempresenters.SerialItem
import tv.beltenia.app.tv.serials.itempresenters.SerialItemPresenter
import tv.beltenia.app.tv.serials.models.SerialDetailsCard

/**
 * Implements the view side of the serial details contract; the row and action adapters, overview
 * row, header image and loading view used below come from BaseDetailsFragment.
 */
class SerialDetailsFragment : BaseDetailsFragment(), SerialDetailsContract.View {

    /**
     * Read from the fragment arguments through the delegate; create() puts the id into the
     * arguments, and onCreate reads it first for crash tracking.
     */
    val serialId: String by BundleExtractorDelegate(SerialIdExtraReader())

    /**
     * Several call sites cast this to SerialDetailsPresenter, so injecting any other
     * implementation of the contract would throw ClassCastException there.
     */
    @Inject
    lateinit var presenter: SerialDetailsContract.Presenter

    @Inject
    lateinit var authManager: AuthManagerContract

    @Inject
    lateinit var yandexMetrica: YandexMetricaContract

    @Inject
    lateinit var featuresManager: FeaturesManager

    @Inject
    lateinit var serialDetailsAnalytics: SerialDetailsAnalyticsContract

    /**
     * true — сериал добавлен в "Продолжить просмотр"
     * false — удален
     * null — не присвоено
     */
    var isDesired: Boolean? = null

    /**
     * Purchase status delivered by setPurchaseStatus; updateActions and updateViewingState combine
     * it with serialDetails.isPurchased.
     */
    var status: Status? = null

    /**
     * true — сериал оплачивается покупкой TVoD на эпизоды или сезоны
     * false — сериал оплачивается покупкой подписки на сериалы по SVoD
     */
    var isTvod: Boolean = false

    /**
     * true — у сериала есть состояние просмотра
     */
    var hasViewingState: Boolean? = null

    /**
     * true — сериал имеет связанные трейлеры
     */
    var hasTrailer: Boolean = false

    /**
     * true — контент 18+
     */
    var isAdult: Boolean = false

    /**
     * Latest data passed to showContent; while it is null, the watch, continue and trailer actions
     * do nothing.
     */
    var serialDetails: SerialDetails? = null

    // Used to restore the focus position when the content is shown again.
    var selectedRowIndex: Int = 0
    /**
     * Position inside the selected row's grid; showContent clamps it to that row's size before
     * use.
     */
    var selectedItemIndex: Int = 0
    /**
     * When true and the restored row is 0, showContent focuses the overview actions row instead of
     * a card; only the watch action sets it.
     */
    var shouldRestoreDetailsButtonFocus: Boolean = false
    /**
     * Id of the overview button to select on restore. Add and remove set it to the opposite id,
     * because updateActions replaces the pressed button with its counterpart.
     */
    var selectedDetailsActionId: Long? = null
    /**
     * One-shot request consumed by showContent; onResume re-arms it only when rows already exist,
     * so the first load never restores.
     */
    var shouldRestoreFocus: Boolean = false

    /**
     * Dependencies are injected before super.onCreate and before any listener below can reference
     * them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        App.component.inject(this)
        super.onCreate(savedInstanceState)

        Crashlytics.trackScreen(
            this,
            "serialId" to serialId
        )

        // Most branches first record where focus should return after the next showContent, then
        // perform the action.
        detailsPresenter.onActionClickedListener = OnActionClickedListener { action ->
            when (action.id.toInt()) {
                // Plays the first episode of the first season; nothing happens if details are not
                // loaded, there are no seasons, or the first season is empty.
                WATCH_FREE_OR_WATCH_ACTION_ID -> {
                    selectedRowIndex = 0
                    selectedItemIndex = 0
                    selectedDetailsActionId = null
                    shouldRestoreDetailsButtonFocus = true
                    shouldRestoreFocus = true

                    serialDetails?.also { details ->
                        details.seasons.firstOrNull()?.episodes?.firstOrNull()?.let { playEpisode(serialDetails = details, episodeId = it.id) }
                    }
                }
                // Purchase leaves focus on row 0 at index 0 and does not request the button focus.
                BUY_ACTION_ID -> {
                    selectedRowIndex = 0
                    selectedItemIndex = 0
                    selectedDetailsActionId = null
                    shouldRestoreDetailsButtonFocus = false
                    shouldRestoreFocus = true
                    openPurchase()
                }
                // Example: pressing add (id 3) stores 4, so after the presenter reports the new
                // state the remove button that took its place gets selected.
                ADD_CONTINUE_WATCHING_ACTION_ID -> {
                    selectedRowIndex = 0
                    selectedItemIndex = 0
                    selectedDetailsActionId = REMOVE_CONTINUE_WATCHING_ACTION_ID.toLong()
                    shouldRestoreDetailsButtonFocus = false
                    shouldRestoreFocus = true
                    (presenter as SerialDetailsPresenter).continueWatchingAdd()
                }
                REMOVE_CONTINUE_WATCHING_ACTION_ID -> {
                    selectedRowIndex = 0
                    selectedItemIndex = 0
                    selectedDetailsActionId = ADD_CONTINUE_WATCHING_ACTION_ID.toLong()
                    shouldRestoreDetailsButtonFocus = false
                    shouldRestoreFocus = true
                    (presenter as SerialDetailsPresenter).continueWatchingRemove()
                }
                // Plays the episode named by the viewing state; if ViewingState.from returns null,
                // or details are not loaded, nothing is played.
                CONTINUE_WATCHING_ACTION_ID -> {
                    shouldRestoreFocus = false
                    serialDetailsAnalytics.logDetailsContinueWatchingClick(serialId)
                    serialDetails?.also { details ->
                        ViewingState.from(details)?.episode?.id?.let { playEpisode(serialDetails = details, episodeId = it) }
                    }
                }
                // The trailer request goes through the presenter with a null argument, and only
                // once details exist.
                WATCH_TRAILER_ACTION_ID -> {
                    if (serialDetails != null) {
                        (presenter as SerialDetailsPresenter).playTrailer(null)
                    }
                }

                // Login is opened with no episode id, unlike an episode click, which carries the
                // episode's id.
                LOGIN_ACTION_ID ->
                    openLogin(TvAuthDestination.SerialPlayer(serialId, null))
            }
        }

        // The header image is visible only while the overview row is selected.
        setOnItemViewSelectedListener(OnItemViewSelectedListener { _, _, rowViewHolder, row ->
            headerImageView.setVisible(row === detailsOverviewRow)

            // Persist the current selected row and item.
            rememberFocusPosition(rowViewHolder = rowViewHolder, row = row)
        })

        // The row and item indices are not reset here. The selection listener already stored the
        // clicked card's position, so focus returns to that episode.
        onItemViewClickedListener = OnItemViewClickedListener { _, item, _, _ ->
            when (item) {
                is EpisodeItem -> {
                    selectedDetailsActionId = null
                    shouldRestoreDetailsButtonFocus = false
                    shouldRestoreFocus = true
                    if (authManager.isAuthorized()) {
                        serialDetails?.also { playEpisode(serialDetails = it, episodeId = item.episode.id) }
                    } else {
                        openLogin(TvAuthDestination.SerialPlayer(serialId, item.episode.id))
                    }
                }
            }
        }
    }

    /**
     * The description presenter gets a click listener bound to this fragment; the logo presenter's
     * sizes are passed as they stand.
     */
    override fun createDetailsItemPresenter(): DetailsItemPresenter {
        return DetailsItemPresenter(
            SerialDetailsDescriptionItemPresenter(featuresManager, onDescriptionClickListener = SerialDescriptionClickListener(this)),
            DetailsOverviewLogoItemPresenter(175, 254)
        )
    }

    /**
     * Detaching before super.onDestroyView keeps the presenter from calling view methods while the
     * view hierarchy is being torn down.
     */
    override fun onDestroyView() {
        presenter.detachView()
        super.onDestroyView()
    }

    /**
     * Reloads on every resume, without refresh and with purchase status. This is how purchases or
     * playback progress made on other screens show up here.
     */
    override fun onResume() {
        super.onResume()

        shouldRestoreFocus = rowsAdapter.size() > 0
        (presenter as SerialDetailsPresenter).load(serialId, refresh = false, withPurchaseStatus = true)
    }

    /**
     * The presenter attaches only once the view exists; a pull-to-refresh on the loading view
     * reloads with refresh = true.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        presenter.attachView(this)
        loadingStateView.setOnRefreshListener { (presenter as SerialDetailsPresenter).load(serialId, refresh = true, withPurchaseStatus = true) }
    }

    /**
     * Replaces this screen without a back stack entry; the destination tells the login flow which
     * serial, and optionally which episode, to continue with.
     */
    fun openLogin(player: TvAuthDestination.SerialPlayer) {
        activity?.replaceFragment(TvLoginFragment.create(player), addToBackStack = false)
    }

    /**
     * Unauthorized users are sent to login first. The destination has no episode, so purchase is
     * not reopened automatically.
     */
    fun openPurchase() {
        if (authManager.isAuthorized()) {
            activity?.replaceFragment(PresaleFragment.create(3, serialId), addToBackStack = false)
        } else {
            openLogin(TvAuthDestination.SerialPlayer(serialId, null))
        }
    }

    /**
     * Also used as the episode card callback in showContent. Unauthorized users go to login with
     * the same serial and episode as the destination.
     */
    override fun playEpisode(serialDetails: SerialDetails, episodeId: String) {
        if (authManager.isAuthorized()) {
            activity?.replaceFragment(SerialPlayerFragment.create(serialDetails.id, episodeId), addToBackStack = false)
        } else {
            openLogin(TvAuthDestination.SerialPlayer(serialDetails.id, episodeId))
        }
    }

    /**
     * Rows not found in rowsAdapter (indexOf returns -1, for example a null row) leave the stored
     * position untouched.
     */
    fun rememberFocusPosition(rowViewHolder: RowPresenter.ViewHolder?, row: Row?) {
        val rowIndex = rowsAdapter.indexOf(row)
        if (rowIndex == -1) {
            return
        }

        // Non-list rows such as the overview store item index 0. Any row selection cancels a
        // pending button or action focus request, so the user's latest selection wins.
        selectedRowIndex = rowIndex
        selectedItemIndex = (rowViewHolder as? ListRowPresenter.ViewHolder)?.gridView?.selectedPosition ?: 0
        shouldRestoreDetailsButtonFocus = false
        selectedDetailsActionId = null
    }

    /**
     * Updates the buttons first. Then, if the overview already holds a SerialDetailsCard, it swaps
     * in a card carrying the status and notifies position 0 so the overview rebinds; before
     * showContent only the buttons change.
     */
    override fun setPurchaseStatus(status: Status?, isTvod: Boolean) {
        this.status = status
        this.isTvod = isTvod
        updateActions()
        val card = ((detailsOverviewRow.item as? SerialDetailsCard)?.serialDetails)

        if (card != null) {
            detailsOverviewRow.item = SerialDetailsCard(serialDetails = card, this.status)
            rowsAdapter.notifyItemRangeChanged(0, 1)
        }
    }

    /**
     * The card is built with a null status, so after each reload the overview shows no status
     * until setPurchaseStatus is called again.
     */
    override fun showContent(data: SerialDetails) {
        serialDetails = data
        hasViewingState = ViewingState.from(data) != null

        loadingStateView.setLoading(false)

        val rows = mutableListOf<Row>()

        detailsOverviewRow.item = SerialDetailsCard(serialDetails = data, status = null)
        rows.add(detailsOverviewRow)

        // Falls back to the large poster when no full HD image exists.
        headerImageView.load(data.images.fullHd ?: data.images.posterLarge)

        // The poster is loaded asynchronously and placed into the overview row when the bitmap
        // arrives.
        requireContext().loadBitmap(data.images.poster) { bitmap ->
            detailsOverviewRow.setImageBitmap(requireContext(), bitmap)
        }

        // Season rows are built only for serials; other content gets just the overview, actors and
        // recommendations.
        if (data.isSerial) {

            // Season rows are shown only when the first season has episodes
            if ((data.seasons.firstOrNull()?.episodes?.size ?: 0) > 0) {
                // Each season becomes its own SeasonListRow, in season list order. A season with
                // no episodes still gets a row, provided the first season is non-empty.
                data.seasons.forEach { season ->
                    rows.add(
                        SeasonListRow(
                            HeaderItem(season.name),
                            ArrayObjectAdapter(EpisodeItemPresenter(requireContext()) { episodeId -> playEpisode(data, episodeId) }).apply {
                                setItems(season.episodes.map { episode ->
                                    EpisodeItem(
                                        episode = episode,
                                        episodeAccessLabel = data.getEpisodeAccessLabel(episode, featuresManager.featureToggles.purchase),
                                        serialName = data.name,
                                        imageUrl = data.availableWideCover
                                    )
                                }, object : DiffCallback<EpisodeItem>() {
                                    // Episodes are matched by id and compared by equality, so
                                    // setItems rebinds only cards whose data changed.
                                    override fun areItemsTheSame(oldItem: EpisodeItem, newItem: EpisodeItem) = oldItem.episode.id == newItem.episode.id
                                    override fun areContentsTheSame(oldItem: EpisodeItem, newItem: EpisodeItem) = oldItem == newItem
                                })
                            },
                            season = season
                        )
                    )
                }
            }
        }

        // The actors row is omitted when actors are absent or the list is empty.
        data.actors?.let { actors ->
            if (actors.items.isNotEmpty()) {
                rows.add(
                    ActorsListRow(
                        HeaderItem(actors.name),
                        ArrayObjectAdapter(ActorItemPresenter(requireContext())).apply {
                            setItems(actors.items, object : DiffCallback<Any>() {
                                override fun areItemsTheSame(oldItem: Any, newItem: Any) = oldItem == newItem
                                override fun areContentsTheSame(oldItem: Any, newItem: Any) = oldItem == newItem
                            })
                        },
                        actors = actors
                    )
                )
            }
        }

        // Recommendations are wrapped in SerialItem and shown under a fixed header string; this
        // row is omitted when the list is null or empty.
        data.recommendations?.let { recommendations ->
            if (recommendations.isNotEmpty()) {
                rows.add(
                    RecommendationsListRow(
                        HeaderItem(getString(R.string.watch_more)),
                        ArrayObjectAdapter(SerialItemPresenter(requireContext(), isAdult = false)).apply {
                            setItems(recommendations.map { SerialItem(it) }, object : DiffCallback<SerialItem>() {
                                override fun areItemsTheSame(oldItem: SerialItem, newItem: SerialItem) = oldItem == newItem
                                override fun areContentsTheSame(oldItem: SerialItem, newItem: SerialItem) = oldItem == newItem
                            })
                        },
                        recommendations
                    )
                )
            }
        }

        // The overview row is the same instance on every call, so the diff keeps it in place
        // instead of replacing it.
        rowsAdapter.setItems(rows, object : DiffCallback<Row>() {
            override fun areItemsTheSame(oldItem: Row, newItem: Row) = oldItem == newItem
            override fun areContentsTheSame(oldItem: Row, newItem: Row) = oldItem == newItem
        })

        // The flags used by updateActions are set only after the rows exist, so buttons reflect
        // the new data.
        isDesired = data.isDesired
        hasTrailer = data.trailers.isNullOrEmpty().not()
        isAdult = data.isAdult
        updateActions()

        setDetailsContentVisible(true)

        startEntranceTransition()

        // Restores focus only when onResume or an action click requested it. The flag is cleared
        // first, so the restore runs once per load.
        if (shouldRestoreFocus && rowsAdapter.size() > 0) {
            shouldRestoreFocus = false

            val maxRowIndex = rowsAdapter.size() - 1
            // Example: a stored row 5 with three rows present gives coerceIn(0, 2) = 2.
            val resolvedRowIndex = selectedRowIndex.coerceIn(0, maxRowIndex)
            val resolvedItemIndex = selectedItemIndex
            val shouldFocusDetailsButton = shouldRestoreDetailsButtonFocus && resolvedRowIndex == 0
            // A stored action id is used only when the restored row is the overview; otherwise it
            // is dropped.
            val shouldFocusDetailsAction = selectedDetailsActionId?.takeIf { resolvedRowIndex == 0 }

            shouldRestoreDetailsButtonFocus = false
            selectedDetailsActionId = null
            headerImageView.setVisible(resolvedRowIndex == 0)

            if (shouldFocusDetailsButton) {
                restoreDetailsButtonFocus()
            } else if (shouldFocusDetailsAction != null) {
                restoreDetailsActionFocus(shouldFocusDetailsAction)
            } else {
                // Only list rows get an item selection. If the index points at the overview, no
                // selection call is made, and an empty row is skipped.
                val selectedRow = rowsAdapter.get(resolvedRowIndex) as? ListRow
                if (selectedRow != null) {
                    val maxItemIndex = selectedRow.adapter.size() - 1
                    if (maxItemIndex >= 0) {
                        // Example: stored item 7 in a row of four cards becomes coerceIn(0, 3) =
                        // 3.
                        rowsSupportFragment.setSelectedPosition(resolvedRowIndex, false, ListRowPresenter.SelectItemViewHolderTask(resolvedItemIndex.coerceIn(0, maxItemIndex)))
                    }
                }
            }
        }
    }

    /**
     * Selects row 0 without animation; once its holder is available, the task moves focus to the
     * overview's actions row.
     */
    fun restoreDetailsButtonFocus() {
        rowsSupportFragment.setSelectedPosition(0, false, object : Presenter.ViewHolderTask() {
            override fun run(holder: Presenter.ViewHolder?) {
                (holder as? FullWidthDetailsOverviewRowPresenter.ViewHolder)?.actionsRow?.requestFocus()
            }
        })
    }

    /**
     * Finds the action's position in actionsAdapter; if the id is no longer present the index is
     * negative and nothing is selected.
     */
    fun restoreDetailsActionFocus(actionId: Long) {
        rowsSupportFragment.setSelectedPosition(0, false, object : Presenter.ViewHolderTask() {
            override fun run(holder: Presenter.ViewHolder?) {
                val actionIndex = actionsAdapter.indexOf(actionsAdapter.lookup(actionId.toInt()))
                if (actionIndex >= 0) {
                    ((holder as? FullWidthDetailsOverviewRowPresenter.ViewHolder)?.actionsRow as? HorizontalGridView)?.selectedPosition = actionIndex
                }
            }
        })
    }

    /**
     * If content is already on screen, a failed reload only stops the spinner; otherwise the full
     * error state is shown with the given retry callback.
     */
    override fun showError(retryCallback: () -> Unit) {
        if (rowsAdapter.size() > 0) {
            loadingStateView.setLoading(false)
        } else {
            loadingStateView.setOnRefreshListener(retryCallback)
            loadingStateView.setError(R.string.page_loading_failed_title, R.string.screen_loading_failed_description, true)
        }
    }

    /**
     * During a reload with existing rows, the content stays visible and no spinner is shown; only
     * an empty screen shows loading.
     */
    override fun showLoading() {
        val hasContent = rowsAdapter.size() > 0
        setDetailsContentVisible(hasContent)
        loadingStateView.setLoading(!hasContent)
    }

    /**
     * Title becomes "<serial name>: <trailer string in lowercase>" when details are loaded,
     * otherwise the trailer's own name; the cover falls back to the serial's wide cover.
     */
    override fun showTrailerPlayer(trailer: Trailer) {
        val trailerName = serialDetails?.name?.let { "$it: ${getString(R.string.trailer).lowercase()}" } ?: trailer.name
        activity?.replaceFragment(
            TrailersPlayerFragment().apply {
                arguments = bundleOf(
                    "CONTENT_EXTRA" to
                            Content(
                                id = trailer.id,
                                name = trailerName,
                                coverUrl = trailer.image ?: serialDetails?.availableWideCover,
                                extra = TrailerContentExtra(
                                    serialId = serialId
                                )
                            )
                )
            },
            addToBackStack = false
        )
    }

    /**
     * Purchase state merges two sources: true if either says true, false if either says false and
     * neither says true, null if both are unknown. Example: details false and status true give
     * true.
     */
    fun updateActions() {
        val isPurchased = when {
            serialDetails?.isPurchased == true -> true
            status?.isPurchased == true -> true
            status?.isPurchased == false || serialDetails?.isPurchased == false -> false
            else -> null
        }

        // Promo mode counts only while the serial is not known to be purchased.
        val isPromoMode = serialDetails?.isPromoMode() == true && isPurchased != true

        if (authManager.isAuthorized()) {

            // With a null purchase state neither branch runs, so the watch and buy buttons from
            // the previous call remain as they were.
            if (isPurchased == true || isPromoMode) { // promotional

                actionsAdapter.clear(BUY_ACTION_ID)

                // A stored viewing state replaces the watch button with continue watching.
                if (hasViewingState == true) {
                    actionsAdapter.clear(WATCH_FREE_OR_WATCH_ACTION_ID)
                    actionsAdapter.set(CONTINUE_WATCHING_ACTION_ID, Action(CONTINUE_WATCHING_ACTION_ID.toLong(), resources.getString(R.string.continue_watching)))
                } else {
                    actionsAdapter.clear(CONTINUE_WATCHING_ACTION_ID)

                    // The same button id is labelled as free watching in promo mode and as plain
                    // watching when purchased.
                    val actionName = if (isPromoMode) resources.getString(R.string.watch_free) else resources.getString(R.string.watch)
                    actionsAdapter.set(WATCH_FREE_OR_WATCH_ACTION_ID, Action(WATCH_FREE_OR_WATCH_ACTION_ID.toLong(), actionName))
                }
            } else if (isPurchased == false) {
                actionsAdapter.clear(CONTINUE_WATCHING_ACTION_ID)
                actionsAdapter.clear(WATCH_FREE_OR_WATCH_ACTION_ID)
                if (isTvod) { // if TVOD payment
                    actionsAdapter.set(BUY_ACTION_ID, Action(BUY_ACTION_ID.toLong(), resources.getString(R.string.subscription_purchase_ones)))
                } else { // SVOD payment
                    actionsAdapter.set(BUY_ACTION_ID, Action(BUY_ACTION_ID.toLong(), resources.getString(R.string.subscription_purchase)))
                }
            }

            if (authManager.isAuthorized()) {
                // Only one of add and remove is present at a time, chosen by isDesired; null
                // counts as not added.
                if (isDesired == true) {
                    actionsAdapter.clear(ADD_CONTINUE_WATCHING_ACTION_ID)
                    actionsAdapter.set(REMOVE_CONTINUE_WATCHING_ACTION_ID, Action(REMOVE_CONTINUE_WATCHING_ACTION_ID.toLong(), resources.getString(R.string.continue_watch_in_the_list)))
                } else {
                    actionsAdapter.clear(REMOVE_CONTINUE_WATCHING_ACTION_ID)
                    actionsAdapter.set(ADD_CONTINUE_WATCHING_ACTION_ID, Action(ADD_CONTINUE_WATCHING_ACTION_ID.toLong(), resources.getString(R.string.continue_watch_add)))
                }
            } else {
                actionsAdapter.clear(REMOVE_CONTINUE_WATCHING_ACTION_ID)
                actionsAdapter.clear(ADD_CONTINUE_WATCHING_ACTION_ID)
            }

            // Adult content never shows the watch-list buttons, whatever isDesired says.
            if (isAdult) {
                actionsAdapter.clear(REMOVE_CONTINUE_WATCHING_ACTION_ID)
                actionsAdapter.clear(ADD_CONTINUE_WATCHING_ACTION_ID)
            }

            if (hasTrailer) {
                actionsAdapter.set(WATCH_TRAILER_ACTION_ID, Action(WATCH_TRAILER_ACTION_ID.toLong(), resources.getString(R.string.trailer)))
            } else {
                actionsAdapter.clear(WATCH_TRAILER_ACTION_ID)
            }

            // Authorized users never see the login button.
            actionsAdapter.clear(LOGIN_ACTION_ID)
        } else {
            // Unauthorized: every button is cleared and only login remains, regardless of purchase
            // or trailer state.
            actionsAdapter.clear()
            actionsAdapter.set(LOGIN_ACTION_ID, Action(LOGIN_ACTION_ID.toLong(), resources.getString(R.string.do_login)))
        }
    }

    /**
     * Called after an add or remove request; only the watch-list buttons depend on the new value,
     * but all buttons are rebuilt.
     */
    override fun updateContinueWatchingStatus(isDesired: Boolean) {
        this.isDesired = isDesired
        updateActions()
    }

    /**
     * Ignored while the fragment is not added or has no view, so late callbacks do not touch
     * released views.
     */
    override fun updateViewingState(viewingState: ViewingState) {
        if (isAdded && view != null) {
            hasViewingState = true

            val isPurchased = serialDetails?.isPurchased == true || status?.isPurchased == true
            val isPromoMode = serialDetails?.isPromoMode() ?: false

            // In promo mode without a purchase, only the buttons change, so continue watching can
            // appear; episode cards are not updated.
            if (isPromoMode && !isPurchased) { // promo mode without purchase
                updateActions()
                return
            }

            updateActions()

            // Finds the season row whose season name matches, then the episode with the same id.
            // It updates that episode model in place and notifies just that position, passing the
            // viewing state as payload.
            repeat(rowsAdapter.size()) { i ->
                val row = rowsAdapter.get(i) as? SeasonListRow

                if (row?.season?.name == viewingState.seasonName) {
                    (0 until row.adapter.size()).firstOrNull { (row.adapter[it] as? EpisodeItem)?.episode?.id == viewingState.episode.id }?.also { episodeIndex ->
                        (row.adapter[episodeIndex] as EpisodeItem).episode.applyViewingState(viewingState.position, viewingState.isCompleted)
                        row.adapter.notifyItemRangeChanged(episodeIndex, 1, viewingState)
                        // Ends only this iteration of repeat; later rows are still compared by
                        // season name.
                        return@repeat
                    }
                }
            }
        }
    }

    /**
     * The action ids are used both as adapter keys (Int) and as Action ids (Long); the click
     * handler maps them back with toInt().
     */
    companion object {
        private const val SERIAL_ID_EXTRA = "SERIAL_ID_EXTRA"

        private const val BUY_ACTION_ID = 0
        private const val WATCH_FREE_OR_WATCH_ACTION_ID = 1
        private const val CONTINUE_WATCHING_ACTION_ID = 2
        private const val ADD_CONTINUE_WATCHING_ACTION_ID = 3
        private const val REMOVE_CONTINUE_WATCHING_ACTION_ID = 4
        private const val WATCH_TRAILER_ACTION_ID = 5
        private const val LOGIN_ACTION_ID = 6

        /**
         * Builds the fragment with the serial id in its arguments, where the serialId delegate
         * reads it.
         */
        fun create(serialId: String) =
            SerialDetailsFragment().apply {
                arguments = bundleOf(SERIAL_ID_EXTRA to serialId)
            }
    }

    /**
     * Row subclasses keep their source data; updateViewingState relies on SeasonListRow.season to
     * find the season to update.
     */
    class SeasonListRow(header: HeaderItem, adapter: ArrayObjectAdapter, val season: Season) : ListRow(header, adapter)
    class RecommendationsListRow(header: HeaderItem, adapter: ArrayObjectAdapter, val recommendations: List<Serial>) : ListRow(header, adapter)
    class ActorsListRow(header: HeaderItem, adapter: ArrayObjectAdapter, val actors: SerialDetails.Actors) : ListRow(header, adapter)
}
