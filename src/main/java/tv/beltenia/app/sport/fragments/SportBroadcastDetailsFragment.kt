/*
 * Shows the details of one sport broadcast: a collapsing hero with teams, status, score, live
 * progress and a countdown, a list below it, and one primary action button. onResume asks the
 * presenter to load the details, and the presenter answers through setDetails, showLoading,
 * showError and setBroadcastHighlights. setDetails keeps the result in currentDetails, binds the
 * hero, fills the adapter and chooses the action. A single Timer either ticks the pre-start
 * countdown or refreshes the live status, and reaching the start time rebinds everything once. The
 * binding is only valid between onCreateView and onDestroyView, which is why callbacks that can
 * outlive the view check _binding first.
 */
package tv.beltenia.app.sport.fragments

import android.content.res.Configuration
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.DimenRes
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomsheet.BottomSheetDialog
import javax.inject.Inject
import kotlin.math.max
import kotlin.math.roundToInt
import kotlinx.coroutines.launch
import tv.beltenia.app.App
import tv.beltenia.app.R
import tv.beltenia.app.analytics.Crashlytics
import tv.beltenia.app.auth.contracts.AuthManagerContract
import tv.beltenia.app.auth.fragments.AuthDestination
import tv.beltenia.app.auth.fragments.LoginFragment
import tv.beltenia.app.base.PreferencesContract
import tv.beltenia.app.base.extensions.args
import tv.beltenia.app.base.extensions.dip
import tv.beltenia.app.base.extensions.gone
import tv.beltenia.app.base.extensions.onBackPressed
import tv.beltenia.app.base.extensions.popCurrentBackStack
import tv.beltenia.app.base.extensions.setFragmentResultListener
import tv.beltenia.app.base.extensions.setVisible
import tv.beltenia.app.base.extensions.showTitleOnlyWhenCollapsed
import tv.beltenia.app.base.extensions.visible
import tv.beltenia.app.base.mvp.BaseMvpFragment
import tv.beltenia.app.base.mvp.getMainActivity
import tv.beltenia.app.base.utils.DateTime
import tv.beltenia.app.base.utils.TimeSynchronizer
import tv.beltenia.app.base.utils.Timer
import tv.beltenia.app.databinding.FragmentSportBroadcastDetailsBinding
import tv.beltenia.app.payment.fragments.PresaleFragment
import tv.beltenia.app.player.fragments.BroadcastsPlayerFragment
import tv.beltenia.app.reminders.ReminderTypes
import tv.beltenia.app.reminders.RemindersRepository
import tv.beltenia.app.sport.adapters.BroadcastDetailsAdapter
import tv.beltenia.app.sport.contracts.BroadcastDetailsContract
import tv.beltenia.app.sport.models.BroadcastDetails
import tv.beltenia.app.sport.models.Event
import tv.beltenia.app.sport.models.Highlight
import tv.beltenia.app.sport.models.resolveSport
import tv.beltenia.app.sport.presenters.BroadcastDetailsPresenter
import tv.beltenia.app.sport.utils.bindSportBroadcastCountdown
import tv.beltenia.app.sport.utils.calculateSportBroadcastCountdown
import tv.beltenia.app.sport.utils.calculateSportBroadcastProgress
import tv.beltenia.app.sport.utils.formatSportBannerTitle
import tv.beltenia.app.sport.utils.formatSportBroadcastHeroTime
import tv.beltenia.app.sport.utils.isFuture
import tv.beltenia.app.sport.utils.loadSportImageOrPlaceholder
import tv.beltenia.app.sport.utils.loadSportTeamLogo
import tv.beltenia.app.sport.utils.stopSportLiveBlink
import java.lang.ref.WeakReference

/**
 * Implements the contract's View so the presenter can push loading, error, details and highlights
 * into this screen.
 */
class SportBroadcastDetailsFragment : BaseMvpFragment<BroadcastDetailsContract.View, BroadcastDetailsContract.Presenter>(), BroadcastDetailsContract.View {
    companion object {
        /**
         * Sizes in dp for the match progress row in bindStatus: with a score shown the row is 24dp
         * tall with 4dp margins, otherwise 8dp tall with 2dp margins.
         */
        private const val MATCH_PROGRESS_VERTICAL_MARGIN_DP = 2
        private const val MATCH_PROGRESS_HEIGHT_DP = 8
        private const val MATCH_PROGRESS_TALL_HEIGHT_DP = 24
        private const val MATCH_SCORE_MARGIN_DP = 4

        /**
         * The id travels in the fragment arguments under "BROADCAST_ID_EXTRA", the same key
         * broadcastId reads back through args.
         */
        fun create(broadcastId: String): SportBroadcastDetailsFragment =
            SportBroadcastDetailsFragment().apply {
                arguments =
                    bundleOf("BROADCAST_ID_EXTRA" to broadcastId)
            }
    }

    /**
     * viewModels requires a ViewModel type, so the presenter is scoped to this fragment and is
     * built by viewModelFactory rather than constructed here.
     */
    override val presenter: BroadcastDetailsContract.Presenter by viewModels<BroadcastDetailsPresenter> { viewModelFactory }

    @Inject
    lateinit var authManager: AuthManagerContract

    @Inject
    lateinit var preferences: PreferencesContract

    @Inject
    lateinit var remindersRepository: RemindersRepository

    /**
     * Read from the arguments set by create; it is passed to every loadDetails call and to the
     * login, presale and player destinations.
     */
    internal val broadcastId by args<String>("BROADCAST_ID_EXTRA")

    internal var _binding: FragmentSportBroadcastDetailsBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView, so asynchronous callbacks must
     * check _binding before reaching here.
     */
    private val binding get() = _binding!!

    /**
     * Built once per fragment instance, so it outlives view recreation and is reattached to each
     * new RecyclerView. The click handlers receive this fragment itself.
     */
    internal val detailsAdapter by lazy {
        BroadcastDetailsAdapter(
            preferences,
            SportBroadcastDetailsHighlightClick(this),
            SportBroadcastDetailsHighlightLongClick(this),
            SportBroadcastDetailsBroadcastClick(this),
            SportBroadcastDetailsBroadcastLongClick(this)
        )
    }

    /**
     * Kept after the view is destroyed so onViewCreated can rebind at once. When it is non-null,
     * showLoading and showError leave the visible content in place.
     */
    internal var currentDetails: BroadcastDetails? = null

    /**
     * Null means no icon has been applied to the current view yet, so the first updateBackIcon
     * call always sets one.
     */
    private var isBackIconCollapsed: Boolean? = null

    /**
     * Kept so onDestroyView can dismiss any reminders dialog that is still open.
     */
    internal var remindersBottomSheetDialog: WeakReference<BottomSheetDialog>? = null

    /**
     * One timer shared by the countdown and the live status refresh; startCountdown always stops
     * it before starting it again.
     */
    internal val countdown = Timer()
    /**
     * Counts as collapsed only when the bar has been scrolled by its whole range. For example, a
     * range of 300 with an offset of -300 is collapsed, while -120 is not. A range of 0 is treated
     * as expanded, because 0 >= 0 would otherwise count an unscrollable bar as collapsed.
     */
    private val backIconOffsetChangedListener =
        AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            if (!isAdded || _binding == null) return@OnOffsetChangedListener
            updateBackIcon(
                appBarLayout.totalScrollRange != 0 &&
                        -verticalOffset >= appBarLayout.totalScrollRange
            )
        }

    /**
     * Ignores the id and type it is given and rebuilds the action so the alarm icon matches the
     * reminder cache.
     */
    private val onReminderStateChanged: (String, ReminderTypes?) -> Unit = { _, _ ->
        currentDetails?.let(::setupPrimaryAction)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before anything else, so authManager, preferences and remindersRepository
        // are ready before any lifecycle code uses them.
        App.component.inject(this)
        super.onCreate(savedInstanceState)
        Crashlytics.trackScreen(this, "broadcastId" to broadcastId)
        // Registered on the activity; any result under "presale_request_key" forces a reload with
        // the same flags as pull-to-refresh, so a finished purchase updates isPurchased.
        activity?.setFragmentResultListener("presale_request_key") { _, _ ->
            presenter.loadDetails(broadcastId, true, false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val viewRoot = inflater.inflate(R.layout.fragment_sport_broadcast_details, container, false)
        _binding = FragmentSportBroadcastDetailsBinding.bind(viewRoot)
        return viewRoot
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        onBackPressed {
            popCurrentBackStack()
        }
        // Both the system back press and the toolbar arrow pop this fragment.
        binding.toolbar.setNavigationOnClickListener { popCurrentBackStack() }
        binding.appBarLayout.addOnOffsetChangedListener(backIconOffsetChangedListener)
        // Sets the expanded icon straight away, because onDestroyView cleared isBackIconCollapsed
        // and the offset listener may not fire before the first draw.
        updateBackIcon(false)

        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = detailsAdapter

        // Pull-to-refresh reloads with the same arguments as onResume.
        binding.loadingStateView.setOnRefreshListener { presenter.loadDetails(broadcastId, true, false) }

        // Collected in the view's lifecycle scope so it stops with the view. Once the cache is
        // ready the action is rebuilt, because its alarm icon comes from getTypeFromCache.
        viewLifecycleOwner.lifecycleScope.launch {
            remindersRepository.cacheReady.collect { isReady ->
                if (isReady) currentDetails?.let(::setupPrimaryAction)
            }
        }

        // After returning from the back stack, the last details are shown at once instead of
        // waiting for the reload started in onResume.
        currentDetails?.let(::setDetails)
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so returning from login, presale or the player refreshes the
        // auth state, the purchase state and the broadcast timing.
        presenter.loadDetails(broadcastId, true, false)
    }

    override fun onStart() {
        super.onStart()
        // The listener is active only between onStart and onStop, matching the removal in onStop.
        remindersRepository.addListener(onReminderStateChanged)
    }

    override fun onStop() {
        super.onStop()
        remindersRepository.removeListener(onReminderStateChanged)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The timer and blink are stopped while the binding still exists, because their callbacks
        // use it. _binding is cleared last because the lines before it still need the views.
        countdown.stop()
        binding.liveDotView.stopSportLiveBlink()
        binding.appBarLayout.removeOnOffsetChangedListener(backIconOffsetChangedListener)
        isBackIconCollapsed = null

        remindersBottomSheetDialog?.get()?.dismiss()
        remindersBottomSheetDialog = null

        _binding = null
    }

    /**
     * Stores the details first, so later timer ticks and reminder callbacks rebuild from the
     * newest data.
     */
    override fun setDetails(details: BroadcastDetails) {
        currentDetails = details
        binding.run {
            loadingStateView.setLoading(false)
            appBarLayout.visible()
            recyclerView.visible()
            collapsingToolbarLayout.showTitleOnlyWhenCollapsed(appBarLayout, details.name)
            // bindHero also reapplies every size from resources, which lets onConfigurationChanged
            // reuse it.
            bindHero(details)
            detailsAdapter.run {
                // The adapter's fields are set before setItems so the list is built from this
                // broadcast.
                this.broadcastId = this@SportBroadcastDetailsFragment.broadcastId
                this.broadcastDetails = details
                setItems()
            }
            setupPrimaryAction(details)
        }
    }

    /**
     * Applies resource-based text sizes, view sizes and margins, sizes the hero from the screen
     * width, then fills in the image, title and teams before starting the status and countdown.
     */
    private fun bindHero(details: BroadcastDetails) {
        binding.eventNameTextView.setResponsiveTextSize(
            R.dimen.sport_broadcast_details_event_text_size
        )
        binding.eventNameTextView.maxWidth =
            resources.getDimensionPixelSize(R.dimen.sport_broadcast_details_event_max_width)
        binding.member1NameTextView.setResponsiveTextSize(
            R.dimen.sport_broadcast_details_team_text_size
        )
        binding.member2NameTextView.setResponsiveTextSize(
            R.dimen.sport_broadcast_details_team_text_size
        )
        binding.statusTextView.setResponsiveTextSize(
            R.dimen.sport_broadcast_details_status_text_size
        )
        binding.countdownTitleTextView.setResponsiveTextSize(
            R.dimen.sport_broadcast_details_status_text_size
        )
        binding.actionButtonTextView.setResponsiveTextSize(
            R.dimen.sport_broadcast_details_action_text_size
        )

        val logoSize =
            resources.getDimensionPixelSize(R.dimen.sport_broadcast_details_team_logo_size)
        binding.member1LogoImageView.updateLayoutParams {
            width = logoSize
            height = logoSize
        }
        binding.member2LogoImageView.updateLayoutParams {
            width = logoSize
            height = logoSize
        }
        binding.membersLayout.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            topMargin =
                resources.getDimensionPixelSize(R.dimen.sport_broadcast_details_members_margin_top)
        }
        binding.statusLayout.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            topMargin =
                resources.getDimensionPixelSize(R.dimen.sport_broadcast_details_status_margin_top)
        }
        val matchInfoMargin =
            resources.getDimensionPixelSize(R.dimen.sport_broadcast_details_content_margin)
        binding.matchInfoLayout.updateLayoutParams<ConstraintLayout.LayoutParams> {
            marginStart = matchInfoMargin
            marginEnd = matchInfoMargin
        }
        val liveDotSize =
            resources.getDimensionPixelSize(R.dimen.sport_broadcast_details_live_dot_size)
        binding.liveDotView.updateLayoutParams {
            width = liveDotSize
            height = liveDotSize
        }
        updateCountdownValue(binding.countdownHoursTextView)
        updateCountdownValue(binding.countdownMinutesTextView)
        updateCountdownValue(binding.countdownSecondsTextView)
        updateCountdownLabel(binding.countdownHoursLabelTextView)
        updateCountdownLabel(binding.countdownMinutesLabelTextView)
        updateCountdownLabel(binding.countdownSecondsLabelTextView)
        updateCountdownSeparator(binding.countdownHoursSeparator)
        updateCountdownSeparator(binding.countdownMinutesSeparator)
        binding.countdownLayout.updateLayoutParams<ConstraintLayout.LayoutParams> {
            bottomMargin =
                resources.getDimensionPixelSize(R.dimen.sport_broadcast_details_countdown_margin_bottom)
        }
        val actionMargin =
            resources.getDimensionPixelSize(R.dimen.sport_player_details_action_margin_horizontal)
        binding.actionButton.updateLayoutParams<ConstraintLayout.LayoutParams> {
            height = resources.getDimensionPixelSize(
                R.dimen.sport_broadcast_details_action_height
            )
            marginStart = actionMargin
            marginEnd = actionMargin
            bottomMargin =
                resources.getDimensionPixelSize(R.dimen.sport_broadcast_details_action_margin_bottom)
        }
        val actionIconSize =
            resources.getDimensionPixelSize(R.dimen.sport_broadcast_details_action_icon_size)
        binding.alarmImageView.updateLayoutParams {
            width = actionIconSize
            height = actionIconSize
        }

        // Landscape phones use the same wide ratio and tablet-first image order as tablets.
        val isTabletLayout = resources.getBoolean(R.bool.isTablet)
                || resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        // Hero height relative to the screen width.
        val aspectRatio = if (isTabletLayout) {
            0.422f
        } else {
            1.5384616f
        }
        val minHeight = resources.getDimensionPixelSize(R.dimen.sport_broadcast_details_hero_height)
        // Worked example: a 1080px-wide phone gives 1080 * 1.5384616 ≈ 1662px, and a 2000px-wide
        // tablet gives 844px. The result is never lower than the hero_height dimension.
        val bannerHeight =
            max((resources.displayMetrics.widthPixels * aspectRatio).roundToInt(), minHeight)
        // The hero, the collapsing toolbar and the app bar all get the same height so the collapse
        // range matches the banner.
        binding.heroLayout.updateLayoutParams {
            height = bannerHeight
        }
        binding.collapsingToolbarLayout.updateLayoutParams {
            height = bannerHeight
        }
        binding.appBarLayout.updateLayoutParams {
            height = bannerHeight
        }
        // Tries the layout's preferred size, first from the broadcast and then from its event,
        // then the other size, then the small card images; the loader receives null only if all of
        // them are missing.
        binding.backgroundImageView.loadSportImageOrPlaceholder(
            if (isTabletLayout) {
                details.images?.tablet ?: details.event.images?.tablet
                    ?: details.images?.mobile ?: details.event.images?.mobile
            } else {
                details.images?.mobile ?: details.event.images?.mobile
                    ?: details.images?.tablet ?: details.event.images?.tablet
            }
                ?: details.images?.cardSmall
                ?: details.event.images?.cardSmall
        )
        binding.eventNameTextView.text =
            formatSportBannerTitle(details.event.name, details.resolveSport())
        val teams = details.members.orEmpty()
        val team1 = teams.getOrNull(0)
        val team2 = teams.getOrNull(1)
        // limit = 2 keeps everything after the first " - " together. For example, "A - B - C"
        // gives "A" and "B - C".
        val nameParts = details.shortName?.split(" - ", limit = 2).orEmpty()

        binding.member1LogoImageView.loadSportTeamLogo(team1?.logo)
        binding.member2LogoImageView.loadSportTeamLogo(team2?.logo)
        // The first name falls back to the whole broadcast name when there is no member and no
        // short name, while the second name falls back to empty text.
        binding.member1NameTextView.text = team1?.name ?: nameParts.getOrNull(0) ?: details.name
        binding.member2NameTextView.text = team2?.name ?: nameParts.getOrNull(1).orEmpty()
        bindStatus(details)
        startCountdown(details)
    }

    /**
     * Displays the broadcast status, score and live progress in the hero.
     */
    internal fun bindStatus(details: BroadcastDetails) {
        binding.run {
            val currentTime = (System.currentTimeMillis() / 1000).toInt() -
                    TimeSynchronizer.diff
            // Determine broadcast lifecycle stage.
            val isLive = currentTime in details.startTime until details.endTime
            val isFinished = currentTime >= details.endTime
            liveDotView.stopSportLiveBlink()
            liveDotView.gone()
            // The progress row needs two members. The score also needs the broadcast to be live or
            // finished, score display turned on in preferences, and both scores present.
            val hasScoreboard = details.members.orEmpty().size >= 2
            val homeScore = details.members?.getOrNull(0)?.score
            val awayScore = details.members?.getOrNull(1)?.score
            val hasScore = (isLive || isFinished) && preferences.getIsShowScore() && homeScore != null &&
                    awayScore != null
            matchProgressLayout.setVisible(hasScoreboard)
            matchProgressBar.progress = 1000
            matchScoreTextView.setVisible(hasScoreboard && hasScore)
            matchProgressLayout.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                height =
                    root.context.dip(if (hasScore) MATCH_PROGRESS_TALL_HEIGHT_DP else MATCH_PROGRESS_HEIGHT_DP)
                topMargin =
                    root.context.dip(if (hasScore) MATCH_SCORE_MARGIN_DP else MATCH_PROGRESS_VERTICAL_MARGIN_DP)
                bottomMargin =
                    root.context.dip(if (hasScore) MATCH_SCORE_MARGIN_DP else MATCH_PROGRESS_VERTICAL_MARGIN_DP)
            }
            // Reads back the visibility set just above, so the text is written only when the score
            // is actually shown.
            if (matchScoreTextView.visibility == View.VISIBLE) {
                matchScoreTextView.text = "$homeScore : $awayScore"
            }
            // Track and display active live-broadcast progress.
            liveProgressBar.setVisible(isLive)
            // Live progress is computed from start, end and the adjusted now; outside the live
            // window the bar is hidden and reset to 0.
            liveProgressBar.progress = if (isLive) {
                calculateSportBroadcastProgress(
                    details.startTime,
                    details.endTime,
                    currentTime
                )
            } else {
                0
            }
            // Format broadcast schedule label based on current state.
            statusTextView.text = when {
                isLive -> DateTime.format(
                    "%1\$tR–%2\$tR",
                    details.startTime,
                    details.endTime
                )

                else -> formatSportBroadcastHeroTime(
                    requireContext(),
                    details.startTime,
                    details.endTime
                )
            }
            statusTextView.setTextColor(statusTextView.context.getColor(R.color.white_80))
        }
    }

    /**
     * Checked in priority order: login, then purchase, then reminders, then watch. isPurchased ==
     * false skips the buy branch when the value is null. The button is hidden only for a future
     * broadcast that no reminder type can still be scheduled for.
     */
    internal fun setupPrimaryAction(details: BroadcastDetails) {
        when {
            !authManager.isAuthorized() -> setupAction(
                text = R.string.do_login,
                icon = null,
                onClick = {
                    getMainActivity()?.replaceFragment(LoginFragment.create(destination = AuthDestination.BroadcastPlayer(broadcastId)))
                }
            )

            details.isPurchased == false -> setupAction(
                text = R.string.buy_broadcast,
                icon = null,
                onClick = {
                    getMainActivity()?.replaceFragment(PresaleFragment.create(2, broadcastId))
                }
            )

            details.isFuture() && ReminderTypes.entries.any {
                it.canBeScheduled(details.startTime)
            } -> setupAction(
                text = R.string.remind,
                icon = if (remindersRepository.getTypeFromCache(broadcastId) == null) {
                    R.drawable.ic_alarm_off
                } else {
                    R.drawable.ic_alarm_on
                },
                onClick = SportBroadcastDetailsRemindersDialogAction(this, details)
            )

            !details.isFuture() -> setupAction(
                text = R.string.watch,
                icon = null,
                onClick = {
                    getMainActivity()?.showPlayerFragment(BroadcastsPlayerFragment.create(broadcastId))
                }
            )

            else -> binding.actionButton.gone()
        }
    }

    /**
     * Each call replaces the previous click listener and sets the icon's visibility, so the button
     * never keeps state from an earlier branch.
     */
    private fun setupAction(
        @StringRes text: Int,
        icon: Int?,
        onClick: () -> Unit
    ) {
        binding.actionButton.visible()
        binding.actionButtonTextView.setText(text)

        if (icon == null) {
            binding.alarmImageView.gone()
        } else {
            binding.alarmImageView.visible()
            binding.alarmImageView.setImageResource(icon)
        }

        binding.actionButton.setOnClickListener { onClick() }
    }

    /**
     * Stops the shared timer first. Before the start, it ticks every 1000 ms to update the
     * countdown. After the start, it hides the countdown and, unless the broadcast has ended,
     * ticks every second to rebind the status so the live progress advances.
     */
    private fun startCountdown(details: BroadcastDetails) {
        countdown.stop()
        if (details.isFuture()) {
            updateCountdown(details.startTime)
            countdown.start(1_000) {
                updateCountdown(details.startTime)
            }
            return
        }
        setCountdownVisible(false)
        val now = (System.currentTimeMillis() / 1000).toInt() -
                TimeSynchronizer.diff
        if (now >= details.endTime) {
            return
        }
        countdown.start(1_000) {
            bindStatus(details)
        }
    }

    /**
     * When the start time is reached, the countdown stops and everything is rebuilt once:
     * bindStatus shows live, startCountdown switches to the live refresh, and the action changes
     * from remind to watch.
     */
    internal fun updateCountdown(startTime: Int) {
        val now = (System.currentTimeMillis() / 1000).toInt() -
                TimeSynchronizer.diff
        if (startTime <= now) {
            countdown.stop()
            setCountdownVisible(false)
            currentDetails?.let {
                bindStatus(it)
                startCountdown(it)
                setupPrimaryAction(it)
            }
            return
        }
        val timer = calculateSportBroadcastCountdown(
            startTime,
            now
        )
        // The countdown is hidden whenever the calculator returns null, even before the start
        // time.
        setCountdownVisible(timer != null)
        timer?.let {
            bindSportBroadcastCountdown(
                it,
                binding.countdownHoursTextView,
                binding.countdownMinutesTextView,
                binding.countdownSecondsTextView,
                binding.countdownHoursLabelTextView,
                binding.countdownMinutesLabelTextView,
                binding.countdownSecondsLabelTextView
            )
        }
    }

    /**
     * Moves the match info block. With the countdown visible it sits above the countdown, with
     * spacing and bias 0.8. Otherwise it is anchored to the parent's bottom, with no margin and
     * bias 0.55. The params are reassigned so the change is applied.
     */
    private fun setCountdownVisible(isVisible: Boolean) {
        binding.run {
            countdownLayout.setVisible(isVisible)
            val layoutParams = matchInfoLayout.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.bottomToTop = if (isVisible) R.id.countdownLayout else ConstraintLayout.LayoutParams.UNSET
            layoutParams.bottomToBottom = if (isVisible) ConstraintLayout.LayoutParams.UNSET else ConstraintLayout.LayoutParams.PARENT_ID
            layoutParams.bottomMargin = if (isVisible) {
                resources.getDimensionPixelSize(R.dimen.sport_broadcast_details_match_countdown_spacing)
            } else {
                0
            }
            layoutParams.verticalBias = if (isVisible) 0.8f else 0.55f
            matchInfoLayout.layoutParams = layoutParams
        }
    }

    private fun updateCountdownValue(textView: TextView) {
        textView.updateLayoutParams {
            width = resources.getDimensionPixelSize(R.dimen.sport_countdown_value_width)
            height = resources.getDimensionPixelSize(R.dimen.sport_countdown_value_height)
        }
        textView.setResponsiveTextSize(R.dimen.sport_countdown_value_text_size)
    }

    private fun updateCountdownLabel(textView: TextView) {
        textView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            width = resources.getDimensionPixelSize(R.dimen.sport_countdown_label_width)
            topMargin = resources.getDimensionPixelSize(R.dimen.sport_countdown_label_margin_top)
        }
        textView.setResponsiveTextSize(R.dimen.sport_countdown_label_text_size)
    }

    private fun updateCountdownSeparator(textView: TextView) {
        textView.updateLayoutParams {
            width = resources.getDimensionPixelSize(R.dimen.sport_countdown_separator_width)
            height = resources.getDimensionPixelSize(R.dimen.sport_countdown_separator_height)
        }
        textView.setResponsiveTextSize(R.dimen.sport_countdown_separator_text_size)
    }

    /**
     * getDimension already returns pixels, so the px unit stops the size from being scaled a
     * second time as sp.
     */
    private fun TextView.setResponsiveTextSize(@DimenRes dimenResId: Int) {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(dimenResId))
    }

    /**
     * With details already on screen, only the refresh indicator is cleared. The full loading
     * state also stops the timer and blink, since their views are hidden.
     */
    override fun showLoading() {
        if (currentDetails != null) {
            binding.loadingStateView.setLoading(false)
            return
        }
        countdown.stop()
        binding.liveDotView.stopSportLiveBlink()
        binding.appBarLayout.gone()
        binding.recyclerView.gone()
        binding.loadingStateView.setLoading(true)
    }

    /**
     * Like showLoading, an error while content is shown only clears the indicator; otherwise the
     * content is hidden and a fixed not-available message is shown.
     */
    override fun showError(@StringRes errorMessage: Int) {
        if (currentDetails != null) {
            binding.loadingStateView.setLoading(false)
            return
        }
        binding.run {
            appBarLayout.gone()
            recyclerView.gone()
            loadingStateView.setError(R.string.broadcast_details_not_available)
        }
    }

    /**
     * The adapter is given the highlights and rebuilds its items with the current details.
     */
    override fun setBroadcastHighlights(highlights: List<Highlight>) {
        detailsAdapter.broadcastHighlights = highlights
        detailsAdapter.setItems()
    }

    override fun setDateBroadcasts(events: List<Event>) = Unit

    /**
     * Rebinds the hero so sizes and ratio come from the new configuration. Detaching the adapter
     * and clearing the pool forces every row to be recreated from new resources. The scroll state
     * is saved first and restored in post, after the new layout pass.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        _binding?.run {
            val layoutManager = recyclerView.layoutManager
            val scrollState = layoutManager?.onSaveInstanceState()
            currentDetails?.let(::bindHero)
            recyclerView.adapter = null
            recyclerView.recycledViewPool.clear()
            recyclerView.adapter = detailsAdapter
            recyclerView.post {
                recyclerView.layoutManager?.onRestoreInstanceState(scrollState)
            }
        }
    }

    /**
     * Returns early when the icon state is unchanged or the view is gone. mutate keeps the tint on
     * this drawable only, not on others from the same resource. The collapsed arrow is tinted
     * text_black, and the expanded icon is left untinted.
     */
    internal fun updateBackIcon(isCollapsed: Boolean) {
        if (isBackIconCollapsed == isCollapsed || _binding == null) return
        isBackIconCollapsed = isCollapsed

        val iconRes =
            if (isCollapsed) R.drawable.ic_arrow_left else R.drawable.ic_sport_details_back
        val icon = AppCompatResources.getDrawable(requireContext(), iconRes)
            ?.mutate()
            ?.also { backIcon ->
                if (isCollapsed) {
                    backIcon.setTint(
                        requireContext().getColor(R.color.text_black)
                    )
                }
            }
        binding.toolbar.navigationIcon = icon
    }
}
