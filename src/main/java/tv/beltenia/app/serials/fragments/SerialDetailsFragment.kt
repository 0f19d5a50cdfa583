/*
 * Renders the details screen for one serial, whose id comes from the fragment arguments, and
 * routes the user to playback, login or purchase. The presenter loads the data and pushes it back
 * through the view callbacks. Those callbacks store the details, the purchase status, the TVOD
 * flag and whether a viewing state exists, and they re-render the views. Because these values
 * arrive separately, updatePurchaseControls recomputes the play and purchase buttons from all of
 * them each time one changes. Details are loaded on every resume and on login results, purchase
 * status on every start, and the adapters are built in onViewCreated before showContent can fill
 * them.
 */
package tv.beltenia.app.serials.fragments

import android.content.DialogInterface
import android.content.res.Configuration
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager

import coil3.load
import coil3.request.error
import coil3.request.placeholder

import javax.inject.Inject

import tv.beltenia.app.App
import tv.beltenia.app.R
import tv.beltenia.app.analytics.Crashlytics
import tv.beltenia.app.analytics.YandexMetricaContract
import tv.beltenia.app.auth.contracts.AuthManagerContract
import tv.beltenia.app.auth.fragments.AuthDestination
import tv.beltenia.app.auth.fragments.LoginFragment
import tv.beltenia.app.base.decorations.SpaceDecoration
import tv.beltenia.app.base.extensions.args
import tv.beltenia.app.base.extensions.dip
import tv.beltenia.app.base.extensions.dipF
import tv.beltenia.app.base.extensions.gone
import tv.beltenia.app.base.extensions.invisible
import tv.beltenia.app.base.extensions.onBackPressed
import tv.beltenia.app.base.extensions.setVisible
import tv.beltenia.app.base.extensions.showIfTextNotNullOrEmpty
import tv.beltenia.app.base.extensions.showTitleOnlyWhenCollapsed
import tv.beltenia.app.base.extensions.visible
import tv.beltenia.app.base.mvp.BaseMvpFragment
import tv.beltenia.app.base.mvp.getMainActivity
import tv.beltenia.app.base.utils.DateTime
import tv.beltenia.app.databinding.FragmentSerialDetailsBinding
import tv.beltenia.app.features.FeaturesManager
import tv.beltenia.app.payment.fragments.PresaleFragment
import tv.beltenia.app.pin.AgeRestriction
import tv.beltenia.app.player.fragments.SerialPlayerFragment
import tv.beltenia.app.player.fragments.TrailersPlayerFragment
import tv.beltenia.app.serials.adapters.ActorsAdapter
import tv.beltenia.app.serials.adapters.RatingsAdapter
import tv.beltenia.app.serials.adapters.SerialsAdapter
import tv.beltenia.app.serials.adapters.TrailersAdapter
import tv.beltenia.app.serials.analytics.SerialAnalyticsSource
import tv.beltenia.app.serials.contracts.SerialDetailsContract
import tv.beltenia.app.serials.models.Actor
import tv.beltenia.app.serials.models.Episode
import tv.beltenia.app.serials.models.Season
import tv.beltenia.app.serials.models.Serial
import tv.beltenia.app.serials.models.SerialDetails
import tv.beltenia.app.serials.models.Status
import tv.beltenia.app.serials.models.Trailer
import tv.beltenia.app.serials.models.ViewingState
import tv.beltenia.app.serials.presenters.SerialDetailsPresenter

class SerialDetailsFragment : BaseMvpFragment<SerialDetailsContract.View, SerialDetailsContract.Presenter>(),
    SerialDetailsContract.View {

    companion object {
        /**
         * Argument key written by create and read back by the serialId delegate.
         */
        private const val SERIAL_ID_EXTRA = "SERIAL_ID_EXTRA"

        /**
         * Besides outside callers, onRecommendationClick also uses this to open another instance
         * of this screen for a recommended serial.
         */
        fun create(serialId: String): SerialDetailsFragment {
            return SerialDetailsFragment().apply {
                arguments = bundleOf(
                    SERIAL_ID_EXTRA to serialId
                )
            }
        }
    }

    /**
     * Non-null only between onCreateView and onDestroyView. The binding getter throws outside that
     * window, so callbacks that can arrive later must check this field first.
     */
    internal var _binding: FragmentSerialDetailsBinding? = null
    internal val binding: FragmentSerialDetailsBinding
        get() = _binding!!

    internal val serialId: String by args(SERIAL_ID_EXTRA)

    @Inject
    override lateinit var presenter: SerialDetailsPresenter

    @Inject
    lateinit var authManager: AuthManagerContract

    @Inject
    lateinit var featuresManager: FeaturesManager

    @Inject
    lateinit var yandexMetrica: YandexMetricaContract

    private lateinit var actorsAdapter: ActorsAdapter

    private lateinit var trailersAdapter: TrailersAdapter

    private lateinit var ratingsAdapter: RatingsAdapter

    private lateinit var recommendationsAdapter: SerialsAdapter

    /**
     * Last loaded details. The field outlives the view, so onViewCreated can redraw them straight
     * away after the view is recreated.
     */
    internal var serialDetails: SerialDetails? = null
    /**
     * Set only by setPurchaseStatus. While it is null, every purchase check treats the serial as
     * not bought through a status.
     */
    private var purchaseStatus: Status? = null
    /**
     * Comes either from setPurchaseStatus or from the library in showContent. It only changes the
     * purchase button text.
     */
    private var codeIsTvod: Boolean = false
    /**
     * True once content is drawn in the current view. showLoading and showError then keep the
     * content visible during a background reload. onDestroyView resets it so that a new view
     * starts with the full loading state.
     */
    private var hasContent: Boolean = false
    /**
     * Set from the loaded details or by updateViewingState. It switches an accessible serial's
     * button text to continue watching.
     */
    private var hasViewingState: Boolean = false

    internal var isDescriptionExpanded: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so the presenter and managers are already set when
        // the base class's onCreate executes.
        App.component.inject(this)

        super.onCreate(savedInstanceState)

        Crashlytics.trackScreen(this, "id" to serialId)

        // The key contains both the class name and the serial id, so only a result meant for this
        // screen and this serial reaches it. The activity's fragment manager delivers the result
        // while this fragment's lifecycle allows it. The reload uses the same arguments as
        // pull-to-refresh.
        activity?.supportFragmentManager?.setFragmentResultListener(
            "login_request_key_${this::class.java.name}_$serialId",
            this
        ) { _, _ ->
            presenter.load(serialId, true, false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSerialDetailsBinding.inflate(inflater, container, false)
        return _binding!!.root
    }

    /**
     * Clearing hasContent makes the next view show the blocking loader until showContent runs
     * again.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        hasContent = false
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        updateHeaderContentLayout(resources.configuration.orientation)

        onBackPressed {
            parentFragmentManager.popBackStack()
        }

        // header
        val typedValue = TypedValue()
        // Resolves the theme's action bar height in pixels, falling back to 0 when the theme does
        // not define it.
        val actionBarSize = if (view.context.theme.resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
            TypedValue.complexToDimensionPixelSize(typedValue.data, view.context.resources.displayMetrics)
        } else {
            0
        }
        // Sets the collapse threshold to the action bar height plus 4dp. For example, a 56dp bar
        // at density 2 gives 112px, and 4dp adds 8px, for 120px.
        binding.collapsingToolbarLayout.setScrimVisibleHeightTrigger(
            (activity?.dipF(4)?.toInt() ?: 0) + actionBarSize
        )
        binding.toolbar.setNavigationOnClickListener {
            parentFragmentManager.popBackStack()
        }
        // These header views stay hidden until updatePurchaseControls or updateViewingState
        // decides to show them.
        binding.gradientView.invisible()
        binding.playButton.invisible()
        binding.lastEpisodeTextView.invisible()

        // purchase layout
        binding.purchaseButton.gone()
        binding.expireLayout.gone()

        // trailers layout
        trailersAdapter = TrailersAdapter(this::onTrailerClick)
        binding.trailersRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.trailersRecyclerView.addItemDecoration(SpaceDecoration(activity?.dipF(12)?.toInt() ?: 0, 0, false))
        binding.trailersRecyclerView.adapter = trailersAdapter

        // ratings layout
        ratingsAdapter = RatingsAdapter()
        binding.ratingsRecyclerView.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            addItemDecoration(SpaceDecoration(context.dip(12), 0, false))
            adapter = ratingsAdapter
        }

        // description layout
        updateDescriptionTextView()
        binding.descriptionTextView.setOnClickListener {
            isDescriptionExpanded = !isDescriptionExpanded
            updateDescriptionTextView()
        }

        // actors layout
        actorsAdapter = ActorsAdapter(this::onActorClick)
        binding.actorsRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.actorsRecyclerView.addItemDecoration(SpaceDecoration(activity?.dipF(8)?.toInt() ?: 0, 0, false))
        // Stops this horizontal list from passing its scroll to the nested scrolling parent.
        binding.actorsRecyclerView.isNestedScrollingEnabled = false
        binding.actorsRecyclerView.adapter = actorsAdapter

        // recommendations layout
        recommendationsAdapter = SerialsAdapter(false, true, this::onRecommendationClick)
        binding.recommendationsRecyclerView.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            addItemDecoration(SpaceDecoration(context.dip(4), 0, false))
            isNestedScrollingEnabled = false
            adapter = recommendationsAdapter
        }

        // others
        binding.playButton.setOnClickListener {
            onPrimaryActionClick()
        }
        binding.purchaseButton.setOnClickListener {
            onPrimaryActionClick()
        }
        // showError replaces this listener with the presenter's retry callback whenever an error
        // is shown with no content on screen.
        binding.loadingStateView.setOnRefreshListener {
            presenter.load(serialId, true, false)
        }
        binding.seasonsLayout.analyticsSource = SerialAnalyticsSource.SerialDetails
        binding.seasonsLayout.onEpisodeClickListener = SerialDetailsEpisodeClickFunction(this)

        // Redraws previously loaded details right away instead of waiting for the reload in
        // onResume.
        serialDetails?.let(::showContent)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from the player, login or purchase screens
        // refreshes the data.
        presenter.load(serialId, true, false)
    }

    override fun onStart() {
        super.onStart()
        // Requests purchase status on every start. The call after it redraws from the current
        // state and does nothing if no details are loaded yet.
        presenter.loadPurchaseStatus(serialId)
        updatePurchaseControls()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateHeaderContentLayout(newConfig.orientation)
    }

    /**
     * Guests and users with access both go through presenter.playHeaderClick, while everyone else
     * gets the purchase screen. For example, an authorized user with an unpurchased, non-promo
     * serial and a null status ends up in openPurchase.
     */
    internal fun onPrimaryActionClick() {
        val serialDetails = this.serialDetails ?: return
        when {
            !authManager.isAuthorized() -> presenter.playHeaderClick()
            serialDetails.isPurchased || purchaseStatus?.isPurchased == true || serialDetails.isPromoMode() -> presenter.playHeaderClick()
            else -> openPurchase()
        }
    }

    private fun onTrailerClick(
        trailer: Trailer,
        position: Int
    ) {
        presenter.playTrailer(trailer)
    }

    private fun onActorClick(
        actor: Actor,
        position: Int
    ) {
        Toast.makeText(context, "Actor ?", Toast.LENGTH_SHORT).show()
    }

    private fun onRecommendationClick(
        serial: Serial
    ) {
        yandexMetrica.reportNewSerialViewEvent(
            serialId = serial.id,
            serialName = serial.name,
            type = serial.type,
            state = "Содержит рекомендованные",
            source = SerialAnalyticsSource.SerialDetails
        )
        // Stacks a new details screen for the recommended serial on top of this one.
        getMainActivity()?.replaceFragment(create(serial.id))
    }

    internal fun updateDescriptionTextView() {
        // Collapsed descriptions show 3 lines, while expanded ones are effectively unlimited.
        binding.descriptionTextView.maxLines = if (isDescriptionExpanded) {
            Integer.MAX_VALUE
        } else {
            3
        }
    }

    /**
     * In landscape the header height is capped at 360dp on tablets and 240dp otherwise, for
     * example 720px on a phone at density 3. In portrait it is uncapped.
     */
    private fun updateHeaderContentLayout(orientation: Int) {
        val isLandscape = orientation == Configuration.ORIENTATION_LANDSCAPE
        val isTablet = resources.getBoolean(R.bool.isTablet)
        binding.headerContentLayout.let {
            it.maxHeight = when {
                !isLandscape -> Integer.MAX_VALUE
                isTablet -> activity?.dipF(360)?.toInt() ?: 0
                else -> activity?.dipF(240)?.toInt() ?: 0
            }
        }
    }

    /**
     * Present functions
     */

    override fun showLoading() {
        // During a reload with content already on screen, the loader is cleared and the content
        // stays. Only a first load hides the app bar and content.
        if (hasContent) {
            binding.loadingStateView.setLoading(false)
        } else {
            binding.appBarLayout.gone()
            binding.contentLayout.gone()
            binding.loadingStateView.setLoading(true)
        }
    }

    /**
     * With content on screen an error is silently dropped. Otherwise the error state's refresh
     * uses the given retry callback.
     */
    override fun showError(retryCallback: () -> Unit) {
        if (hasContent) {
            binding.loadingStateView.setLoading(false)
        } else {
            binding.appBarLayout.gone()
            binding.contentLayout.gone()
            binding.loadingStateView.setOnRefreshListener(retryCallback)
            binding.loadingStateView.setError(
                R.string.screen_loading_failed_description,
                R.string.page_loading_failed_title,
                true
            )
        }
    }

    override fun showContent(data: SerialDetails) {
        hasContent = true

        serialDetails = data
        // Details that already carry a viewing state count toward showing continue watching before
        // updateViewingState is called.
        hasViewingState = ViewingState.from(data) != null

        // visibility
        binding.appBarLayout.visible()
        binding.contentLayout.visible()
        binding.loadingStateView.setLoading(false)

        // purchase
        codeIsTvod = data.library?.isTvod ?: codeIsTvod
        // Must run after serialDetails is assigned, because updatePurchaseControls exits early
        // without it.
        updatePurchaseControls()

        // collapse toolbar
        binding.collapsingToolbarLayout.showTitleOnlyWhenCollapsed(binding.appBarLayout, data.name)

        // header
        binding.coverImageView.load(data.availableWideCover) {
            placeholder(R.drawable.image_placeholder)
            error(R.drawable.image_placeholder)
        }
        binding.libraryNameTextView.showIfTextNotNullOrEmpty(data.library?.name)
        binding.titleTextView.text = data.name
        binding.subtitleTextView.showIfTextNotNullOrEmpty(data.originalName)
        binding.adultWarningView.setVisible(data.isAdult)

        // trailers
        if (!data.trailers.isNullOrEmpty()) {
            binding.trailersRecyclerView.visible()
            trailersAdapter.setItems(data.trailers)
        } else {
            binding.trailersRecyclerView.gone()
        }

        // ratings
        ratingsAdapter.setItems(data.rating)
        binding.ratingsRecyclerView.setVisible(data.rating.isNotEmpty())

        // description
        binding.propertiesTextView.text = data.propertiesString
        updateDescriptionTextView()
        binding.descriptionTextView.text = data.description

        // seasons
        val seasons = data.takeIf { it.isSerial }?.seasons ?: emptyList()
        binding.seasonsLayout.setVisible(seasons.isNotEmpty())
        // Episode labels follow the serial's own purchase state and whether purchases are on.
        binding.seasonsLayout.setAccessLabelProvider { episode ->
            data.getEpisodeAccessLabel(episode, featuresManager.featureToggles.purchase)
        }
        binding.seasonsLayout.setSeasons(data.name, data.availableWideCover, seasons)
        // The seasons screen receives the id of the season currently selected in the layout.
        binding.seasonsLayout.onHeaderClickListener = {
            yandexMetrica.reportNewSerialViewEvent(
                serialId = serialId,
                serialName = data.name,
                type = data.type,
                state = "Сериалы",
                source = SerialAnalyticsSource.SerialDetails
            )
            // The seasons screen opens at the season selected in the layout.
            getMainActivity()?.replaceFragment(
                SerialSeasonsDetailsFragment.create(data.id, data.name, binding.seasonsLayout.getSelectedSeasonId(), "SEASONS_DETAIL_REQUEST")
            )
        }

        // actors
        val actors = data.actors?.items
        if (!actors.isNullOrEmpty()) {
            binding.actorsTextView.visible()
            binding.actorsRecyclerView.visible()
            binding.actorsTextView.text = data.actors?.name
            actorsAdapter.setItems(actors)
        } else {
            binding.actorsTextView.gone()
            binding.actorsRecyclerView.gone()
        }

        // recommendations
        val recommendations = data.recommendations
        if (!recommendations.isNullOrEmpty()) {
            binding.recommendationsTextView.visible()
            binding.recommendationsRecyclerView.visible()
            recommendationsAdapter.setItems(recommendations)
        } else {
            binding.recommendationsTextView.gone()
            binding.recommendationsRecyclerView.gone()
        }

        val ageRestriction = data.ageRestriction
        val restriction = ageRestriction?.restriction
        // Only MATURE content shows the harm notice.
        if (restriction == AgeRestriction.MATURE) {
            binding.drugHarmfulLinearLayout.visible()
        } else {
            binding.drugHarmfulLinearLayout.gone()
        }

        // The continue-watching button is hidden for guests and for ADULT content. Otherwise its
        // label comes from isDesired.
        if (!authManager.isAuthorized() || restriction == AgeRestriction.ADULT) {
            binding.continueWatchingButton.gone()
        } else {
            binding.continueWatchingButton.visible()
            updateContinueWatchingStatus(data.isDesired)
        }
    }

    override fun showTrailerPlayer(trailer: Trailer) {
        getMainActivity()?.showPlayerFragment(TrailersPlayerFragment.create(trailer.id, trailer.name, serialId))
    }

    //Login
    override fun playEpisode(
        serialDetails: SerialDetails,
        episodeId: String
    ) {
        // Guests go to login with a SerialPlayer destination that carries the serial and episode
        // ids.
        if (!authManager.isAuthorized()) {
            val authDestination = AuthDestination.SerialPlayer(serialDetails.id, episodeId)
            getMainActivity()?.replaceFragment(LoginFragment.create(destination = authDestination), false)
        } else {
            getMainActivity()?.showPlayerFragment(
                SerialPlayerFragment.create(
                    serialId = serialDetails.id,
                    episodeId = episodeId
                )
            )
        }
    }

    /**
     * Overwrites codeIsTvod even if showContent set it from the library.
     */
    override fun setPurchaseStatus(
        status: Status?,
        codeIsTvod: Boolean
    ) {
        purchaseStatus = status
        this.codeIsTvod = codeIsTvod
        updatePurchaseControls()
    }

    private fun updatePurchaseControls() {
        // Guards against presenter callbacks that arrive after the view has been destroyed.
        if (_binding == null) {
            return
        }
        val serial = this.serialDetails ?: return
        val purchaseStatus = this.purchaseStatus

        fun rentPurchased(): Boolean {
            return purchaseStatus?.isRent() == true
        }

        fun statusPurchased(): Boolean {
            return purchaseStatus?.isPurchased == true
        }

        // Access comes from the serial's own flag or from the separately loaded status.
        val userPurchased = serial.isPurchased || statusPurchased()
        val officePurchased = serial.isPromoMode()
        val listened = hasViewingState

        val isAuthorized = authManager.isAuthorized()
        // The play button needs both an authorized user and some form of access.
        binding.playButton.setVisible(isAuthorized && (userPurchased || officePurchased))

        // visibility
        binding.purchaseButton.visible()
        binding.expireLayout.gone()

        // The first matching branch wins. For example, an authorized user with a purchase and a
        // viewing state sees continue_watching, while an unpurchased promo serial without a state
        // shows watch_free. With no access, codeIsTvod or a rent status selects
        // subscription_purchase_ones.
        binding.purchaseButton.setText(
            when {
                !isAuthorized -> R.string.do_login
                listened && (userPurchased || officePurchased) -> R.string.continue_watching
                userPurchased -> R.string.watch
                officePurchased -> R.string.watch_free
                codeIsTvod || rentPurchased() -> R.string.subscription_purchase_ones
                else -> R.string.subscription_purchase
            }
        )

        // expire
        if (userPurchased) {
            val dateFormat = DateTime.API_DATE_FORMAT
            val date = DateTime.secondsToDaysHours(requireContext(), purchaseStatus?.expire)
            if (date != null) {
                binding.expireLayout.visible()
                binding.expireTextView.text =
                    getString(R.string.tvod_available_x, date)
            } else {
                binding.expireLayout.gone()
            }
        }
    }

    internal fun openPurchase() {
        // Guests are routed through the presenter's header-click handling instead of the presale
        // screen.
        if (!authManager.isAuthorized()) {
            presenter.playHeaderClick()
            return
        }
        getMainActivity()?.replaceFragment(PresaleFragment.create(3, serialId), false)
    }

    override fun updateViewingState(viewingState: ViewingState) {
        // The flag is set before redrawing, so a serial with access immediately switches to
        // continue_watching.
        hasViewingState = true
        updatePurchaseControls()
        binding.seasonsLayout.updateViewingState(null, viewingState)

        val serial = this.serialDetails
        val purchaseStatus = this.purchaseStatus
        // Promo mode without a purchase: no last episode line
        if (serial?.isPromoMode() == true &&
            !serial.isPurchased && purchaseStatus?.isPurchased != true
        ) {
            binding.gradientView.visible()
            binding.lastEpisodeTextView.gone()
            return
        }
        binding.gradientView.visible()
        // This replaces the visibility chosen by updatePurchaseControls with one that depends only
        // on authorization.
        binding.playButton.setVisible(authManager.isAuthorized())
        // The last-episode line appears only when the seasons layout is visible, i.e. for a serial
        // with seasons, formatted as season name, comma, episode subtitle.
        if (binding.seasonsLayout.visibility == View.VISIBLE) {
            binding.lastEpisodeTextView.visible()
            val episode = viewingState.episode
            val episodeSubtitle = episode.getSubtitle(requireContext())
            binding.lastEpisodeTextView.text = "${viewingState.seasonName}, $episodeSubtitle"
        }
    }

    /**
     * For a listed serial, tapping asks for confirmation before removal. For an unlisted one,
     * tapping adds it directly. The label changes only when this method is called again.
     */
    override fun updateContinueWatchingStatus(isDesired: Boolean) {
        if (isDesired) {
            binding.continueWatchingButton.text = getString(R.string.continue_watch_in_the_list)
            binding.continueWatchingButton.setOnClickListener {
                val dialog = AlertDialog.Builder(requireContext(), R.style.AlertDialog_AppCompat)
                    .setTitle(R.string.continue_watch_add_dialog_title)
                    .setMessage(R.string.continue_watch_add_dialog_message)
                    .setPositiveButton(R.string.continue_watch_add_yes) { _, _ ->
                        presenter.continueWatchingRemove()
                    }
                    .setNegativeButton(R.string.continue_watch_add_no, null)
                    .show()
                // getButton is queried after show(), because AlertDialog creates its buttons only
                // when shown. That is also why the null-safe call is used.
                dialog.getButton(DialogInterface.BUTTON_POSITIVE)?.apply {
                    background = ColorDrawable(ContextCompat.getColor(this.context, R.color.crimson))
                    setTextColor(ContextCompat.getColor(this.context, R.color.white))
                }
            }
        } else {
            binding.continueWatchingButton.text = getString(R.string.continue_watch_add)
            binding.continueWatchingButton.setOnClickListener {
                presenter.continueWatchingAdd()
            }
        }
    }
}
