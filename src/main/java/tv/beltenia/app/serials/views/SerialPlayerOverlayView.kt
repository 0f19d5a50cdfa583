/*
 * Player overlay that lists either the episodes of the serial being played, grouped under season
 * tabs, or a horizontal row of recommendations when the details are not a serial. load records the
 * playing episode and asks the presenter for details only when the serial id changes or the last
 * load failed. The presenter answers through showLoading, showDetails, showDetailsError,
 * playRecommendation and showRecommendationError. serialId, hasError and playingEpisodeId are
 * shared state that decide whether a reload happens and which season and episode are highlighted.
 * Clicks go out through the public listener properties.
 */
package tv.beltenia.app.serials.views

import android.content.Context
import android.view.LayoutInflater
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.google.firebase.crashlytics.FirebaseCrashlytics
import javax.inject.Inject
import tv.beltenia.app.App
import tv.beltenia.app.R
import tv.beltenia.app.base.decorations.SpaceDecoration
import tv.beltenia.app.base.extensions.dip
import tv.beltenia.app.base.extensions.getColorCompat
import tv.beltenia.app.base.extensions.gone
import tv.beltenia.app.base.extensions.onTabSelected
import tv.beltenia.app.base.extensions.setDividerSpacing
import tv.beltenia.app.base.extensions.visible
import tv.beltenia.app.base.mvp.BaseMvpFrameLayout
import tv.beltenia.app.databinding.ViewSerialPlayerOverlayBinding
import tv.beltenia.app.features.FeaturesManager
import tv.beltenia.app.player.contracts.PlayerContainerContract
import tv.beltenia.app.serials.adapters.EpisodesAdapter
import tv.beltenia.app.serials.adapters.SerialsAdapter
import tv.beltenia.app.serials.contracts.SerialsPlayerDetailsContract
import tv.beltenia.app.serials.models.Episode
import tv.beltenia.app.serials.models.SerialDetails
import tv.beltenia.app.serials.models.ViewingState
import tv.beltenia.app.serials.presenters.SerialsPlayerDetailsPresenter

class SerialPlayerOverlayView(context: Context) :
    BaseMvpFrameLayout<SerialsPlayerDetailsContract.View, SerialsPlayerDetailsContract.Presenter>(context, null),
    SerialsPlayerDetailsContract.View, PlayerContainerContract.OverlayView {

    /**
     * Passing this as the parent attaches the inflated layout to the frame itself.
     */
    internal val binding = ViewSerialPlayerOverlayBinding.inflate(LayoutInflater.from(context), this)

    // The seasons tab layout is an included view that the binding does not expose
    private val seasonsTabLayout: TabLayout = findViewById(R.id.includedSeasonsTabLayout)

    /**
     * Empty until the first load, so loadInternal sends no request before then.
     */
    private var serialId = ""
    /**
     * Set by showDetailsError and cleared by showLoading, it lets load and a reconnect retry after
     * a failure.
     */
    private var hasError = false
    /**
     * Picks the season tab to select and the episode to highlight and scroll to.
     */
    internal var playingEpisodeId: String? = null

    @Inject
    lateinit var mPresenter: SerialsPlayerDetailsPresenter

    @Inject
    lateinit var featuresManager: FeaturesManager

    /**
     * Row clicks forward only the episode id; detail clicks forward the whole Episode.
     */
    internal val episodesAdapter = EpisodesAdapter(
        { episodeClick -> onEpisodeClickListener?.invoke(episodeClick.id) },
        { episode -> onEpisodeDetailsClickListener?.invoke(episode) },
        showAsCard = true
    )
    /**
     * A tapped recommendation is not handed on directly; its details are fetched and arrive in
     * playRecommendation.
     */
    private val recommendationsAdapter = SerialsAdapter(
        isOverlay = true,
        isHorizontal = true,
        onSerialClickListener = { serial ->
            // The details are loaded first; playRecommendation then hands them on.
            presenter.loadRecommendation(serial.id)
        }
    )

    var onSerialClickListener: ((SerialDetails) -> Unit)? = null
    var onEpisodeClickListener: ((String) -> Unit)? = null
    var onEpisodeDetailsClickListener: ((Episode) -> Unit)? = null
    var onCloseClickListener: (() -> Unit)? = null

    init {
        // Must run first, because presenter reads the lateinit mPresenter and would throw before
        // injection.
        App.component.inject(this)

        setBackgroundResource(R.color.black_50)

        seasonsTabLayout.setDividerSpacing(context.dip(16))

        binding.itemsRecyclerView.layoutManager = LinearLayoutManager(binding.itemsRecyclerView.context, RecyclerView.HORIZONTAL, false)
        binding.itemsRecyclerView.addItemDecoration(
            SpaceDecoration(
                start = binding.itemsRecyclerView.context.dip(8),
                top = 0,
                includeFirst = true
            )
        )

        binding.loadingStateView.setTintColor(getColorCompat(R.color.white))

        // Tapping the dimmed background closes the overlay, like the close button.
        setOnClickListener {
            onCloseClickListener?.invoke()
        }
        binding.closeButton.setOnClickListener {
            onCloseClickListener?.invoke()
        }

        binding.loadingStateView.setOnRefreshListener {
            // A user retry always forces a fresh request.
            loadInternal(true)
        }
    }

    override val presenter: SerialsPlayerDetailsContract.Presenter
        get() = mPresenter

    /**
     * For example, load("a", "e1") on a new overlay changes serialId and starts a normal load. A
     * later load("a", "e2") with no error only moves the highlight to e2, with no request.
     */
    fun load(serialId: String, playingEpisodeId: String) {
        this.playingEpisodeId = playingEpisodeId

        if (this.serialId != serialId) {
            this.serialId = serialId
            FirebaseCrashlytics.getInstance().log("SerialPlayerOverlayView = [Load for: serialId=$serialId]")
            loadInternal(false)
        } else if (hasError) {
            loadInternal(true)
        } else {
            episodesAdapter.setPlayingEpisode(playingEpisodeId)
        }
    }

    private fun loadInternal(force: Boolean) {
        if (serialId.isNotEmpty()) {
            presenter.loadDetails(serialId, force)
        }
    }

    override fun onAuthStateChanged() {
        loadInternal(true)
    }

    /**
     * Connectivity only triggers a forced reload when the previous load failed.
     */
    override fun onNetworkStateChanged(isConnected: Boolean) {
        if (isConnected && hasError) {
            loadInternal(true)
        }
    }

    /**
     * The loader is cleared and the host gets the details before the overlay asks to be closed.
     */
    override fun playRecommendation(serialDetails: SerialDetails) {
        binding.loadingStateView.setLoading(false)
        binding.contentLayout.visible()
        onSerialClickListener?.invoke(serialDetails)
        onCloseClickListener?.invoke()
    }

    override fun showDetails(serialDetails: SerialDetails) {
        binding.loadingStateView.setLoading(false)
        binding.contentLayout.visible()

        if (serialDetails.isSerial) {
            binding.recommendationsTextView.gone()
            seasonsTabLayout.visible()

            binding.itemsRecyclerView.adapter = episodesAdapter

            // Show access labels for episodes if we're browsing a serial
            episodesAdapter.accessLabelProvider = { episode ->
                serialDetails.getEpisodeAccessLabel(episode, featuresManager.featureToggles.purchase)
            }
            // Re-submits the episodes already in the adapter, with no callback, once the new label
            // provider is in place.
            episodesAdapter.setEpisodes(episodesAdapter.episodes, episodesAdapter.defaultEpisodeTitle, episodesAdapter.fallbackEpisodeThumbnail, null)

            // Tabs are rebuilt on each call, so a repeated showDetails does not duplicate seasons.
            seasonsTabLayout.removeAllTabs()
            // For example, seasons S1 [e1, e2] and S2 [e3] with e3 playing: S2 is added as
            // selected and gets its episodes loaded. If no season holds the playing id, this loop
            // loads no season's episodes.
            serialDetails.seasons.forEachIndexed { index, season ->
                val selected = season.episodes.any { it.id == playingEpisodeId }
                val tab = seasonsTabLayout.newTab()
                tab.text = season.name
                seasonsTabLayout.addTab(tab, index, selected)

                if (selected) {
                    episodesAdapter.setEpisodes(
                        season.episodes,
                        serialDetails.name,
                        serialDetails.availableWideCover
                    ) {
                        // Runs once the new list is applied; NO_POSITION means the playing episode
                        // is not in this season, so nothing scrolls.
                        val position = episodesAdapter.setPlayingEpisode(playingEpisodeId)
                        if (position != RecyclerView.NO_POSITION) {
                            binding.itemsRecyclerView.scrollToPosition(position)
                        }
                    }
                }
            }
            // Registered after the tabs are built, so the selection made in the loop is handled by
            // the explicit setEpisodes above, not here.
            seasonsTabLayout.onTabSelected { seasonIndex ->
                episodesAdapter.setEpisodes(
                    serialDetails.seasons[seasonIndex].episodes,
                    serialDetails.name,
                    serialDetails.availableWideCover
                ) {
                    val position = episodesAdapter.setPlayingEpisode(playingEpisodeId)
                    if (position != RecyclerView.NO_POSITION) {
                        binding.itemsRecyclerView.scrollToPosition(position)
                    }
                }
            }

        } else {
            binding.recommendationsTextView.visible()

            seasonsTabLayout.gone()
            // Clears the episode list, since this branch shows recommendations instead.
            episodesAdapter.setItems(emptyList(), null)

            binding.itemsRecyclerView.adapter = recommendationsAdapter

            val recommendations = serialDetails.recommendations
            // A null or empty list clears the recommendations adapter.
            if (recommendations != null && recommendations.isNotEmpty()) {
                recommendationsAdapter.setItems(recommendations, null)
            } else {
                recommendationsAdapter.setItems(emptyList(), null)
            }
        }
    }

    override fun updateViewingState(viewingState: ViewingState) {
        // When no episode id was given to load, the episode from the viewing state is used for
        // highlighting.
        val episodePlaying = playingEpisodeId ?: viewingState.episode.id
        episodesAdapter.updateViewingState(episodePlaying, viewingState)
    }

    override fun showLoading() {
        // A new request clears the error flag, so retries stop until the next failure.
        hasError = false
        binding.loadingStateView.setLoading(true)
        binding.contentLayout.gone()
    }

    override fun showDetailsError() {
        // Marks the failure so load and onNetworkStateChanged will force a retry.
        hasError = true
        binding.loadingStateView.setError()
        binding.contentLayout.gone()
    }

    override fun showRecommendationError() {
        // A failed recommendation keeps the current content visible and reports only with a toast.
        binding.loadingStateView.setLoading(false)
        binding.contentLayout.visible()

        Toast.makeText(context, R.string.data_loading_failed, Toast.LENGTH_SHORT).show()
    }
}
