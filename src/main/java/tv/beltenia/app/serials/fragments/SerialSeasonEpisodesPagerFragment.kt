/*
 * Shows one season's episodes of a serial as a grid, loaded by the injected presenter, which
 * answers through showLoading, showEpisodes or showError. Tapping an episode opens the player for
 * signed-in users or the login screen otherwise, and a second adapter callback logs analytics and
 * opens a description dialog. The view binding exists only between onCreateView and onDestroyView.
 * The grid's column count comes from a resource and is reapplied when the configuration changes.
 */
package tv.beltenia.app.serials.fragments

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager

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
import tv.beltenia.app.base.extensions.dipF
import tv.beltenia.app.base.extensions.setVisible
import tv.beltenia.app.base.mvp.BaseMvpFragment
import tv.beltenia.app.base.mvp.getMainActivity
import tv.beltenia.app.databinding.FragmentSerialDetailSeasonsEpisodePagerBinding
import tv.beltenia.app.features.FeaturesManager
import tv.beltenia.app.serials.adapters.SerialDetailSeasonEpisodesAdapter
import tv.beltenia.app.serials.analytics.SerialAnalyticsSource
import tv.beltenia.app.serials.analytics.SerialDetailsAnalyticsContract
import tv.beltenia.app.serials.contracts.SerialSeasonEpisodesPagerContract
import tv.beltenia.app.player.fragments.SerialPlayerFragment
import tv.beltenia.app.serials.models.Episode
import tv.beltenia.app.serials.models.SerialDetails
import tv.beltenia.app.serials.presenters.SerialSeasonEpisodesPagerPresenter
import tv.beltenia.app.serials.utils.SerialEpisodeDescriptionDialog

class SerialSeasonEpisodesPagerFragment : BaseMvpFragment<SerialSeasonEpisodesPagerContract.View, SerialSeasonEpisodesPagerContract.Presenter>(),
    SerialSeasonEpisodesPagerContract.View {
    @Inject
    lateinit var serialDetailsAnalytics: SerialDetailsAnalyticsContract

    @Inject
    lateinit var featuresManager: FeaturesManager

    @Inject
    lateinit var yandexMetrica: YandexMetricaContract

    @Inject
    lateinit var authManager: AuthManagerContract

    /**
     * Both IDs come from the fragment arguments under the companion's keys and are passed to every
     * loadEpisodes call and player request.
     */
    private val serialId: String by args(FRAGMENT_ARG_SERIAL_ID)
    private val seasonId: String by args(FRAGMENT_ARG_SEASON_ID)

    private var episodesAdapter: SerialDetailSeasonEpisodesAdapter? = null
    private var serialDetails: SerialDetails? = null
    /**
     * Set by openLogin; onResume resets it before checking authorization, so one trip to login
     * triggers at most one reload.
     */
    private var authorizationRequested = false

    private var _binding: FragmentSerialDetailSeasonsEpisodePagerBinding? = null
    /**
     * The non-null assertion makes any read before onCreateView or after onDestroyView throw, so
     * presenter callbacks must arrive while the view exists.
     */
    private val binding: FragmentSerialDetailSeasonsEpisodePagerBinding
        get() = _binding!!

    @Inject
    override lateinit var presenter: SerialSeasonEpisodesPagerPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate so the presenter and other lateinit fields are set
        // before the base class's onCreate runs.
        App.component.inject(this)

        super.onCreate(savedInstanceState)
        Crashlytics.trackScreen(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSerialDetailSeasonsEpisodePagerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Cleared because the fragment can outlive its view; updateLayoutManager checks this field
        // rather than binding.
        _binding = null
    }

    override fun onResume() {
        super.onResume()

        if (authorizationRequested) {
            authorizationRequested = false
            // A user who backs out of login unauthorized gets no reload, and the list stays as it
            // was.
            if (authManager.isAuthorized()) {
                presenter.loadEpisodes(serialId, seasonId)
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // A new GridLayoutManager is built so the column-count resource for the new configuration
        // takes effect.
        updateLayoutManager()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val adapter = SerialDetailSeasonEpisodesAdapter(
            { episode ->
                // Signed-in users go straight to the player; others log in with the episode as
                // the destination.
                if (authManager.isAuthorized()) {
                    getMainActivity()?.showPlayerFragment(SerialPlayerFragment.create(serialId, episode.id))
                } else {
                    openLogin(AuthDestination.SerialPlayer(serialId, episode.id))
                }
            },
            { episode ->
                serialDetailsAnalytics.logEpisodeDescriptionSelected(SerialAnalyticsSource.SeasonsDetails)
                SerialEpisodeDescriptionDialog.show(episode, requireContext())
            }
        )

        binding.recyclerView.adapter = adapter
        episodesAdapter = adapter

        updateLayoutManager()
        // Spacing of 8 and 12 dp is converted to pixels, falling back to 0 when the fragment has
        // no activity.
        binding.recyclerView.addItemDecoration(
            SpaceDecoration(
                activity?.dipF(8)?.toInt() ?: 0,
                activity?.dipF(12)?.toInt() ?: 0,
                false
            )
        )

        // Called after the adapter is attached so that showEpisodes has an adapter to fill.
        presenter.loadEpisodes(serialId, seasonId)
    }

    private fun updateLayoutManager() {
        // The safe call turns this into a no-op when no view exists.
        _binding?.run {
            recyclerView.layoutManager = GridLayoutManager(
                context,
                resources.getInteger(R.integer.season_episodes_column_count)
            )
        }
    }

    private fun openLogin(player: AuthDestination.SerialPlayer?) {
        // Episodes are reloaded on return only when login has no player to open next
        authorizationRequested = player == null
        getMainActivity()?.replaceFragment(LoginFragment.create(destination = player), false)
    }

    override fun showError() {
        // With items already listed, the loading-state view is hidden and the error is shown in
        // side mode next to the list; with itemCount 0 it is made visible and shown without side
        // mode.
        val isDataShown = (episodesAdapter?.itemCount ?: 0) > 0
        binding.loadingStateView.setVisible(!isDataShown)
        binding.loadingStateView.showError(binding.recyclerView, side = isDataShown)
    }

    override fun showEpisodes(serialDetails: SerialDetails, episodes: List<Episode>) {
        this.serialDetails = serialDetails
        // The lambda keeps this serialDetails and reads the purchase toggle on each call. It is
        // set before setEpisodes so newly bound items use it.
        episodesAdapter?.accessLabelProvider = { episode ->
            serialDetails.getEpisodeAccessLabel(
                episode,
                featuresManager.featureToggles.purchase
            )
        }
        episodesAdapter?.setEpisodes(episodes, serialDetails.availableWideCover)
        binding.recyclerView.setVisible(true)
        binding.loadingStateView.setVisible(false)
    }

    override fun showLoading() {
        // Same rule as showError: an existing list stays visible while a reload is in progress.
        val isDataShown = (episodesAdapter?.itemCount ?: 0) > 0
        binding.loadingStateView.setVisible(!isDataShown)
        binding.loadingStateView.showLoading(binding.recyclerView, isDataShown)
    }

    companion object {
        private const val FRAGMENT_ARG_SERIAL_ID = "SERIAL_ID"
        private const val FRAGMENT_ARG_SEASON_ID = "SEASON_ID"
    }
}
