package tv.beltenia.app.serials.fragments

import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import javax.inject.Inject
import tv.beltenia.app.App
import tv.beltenia.app.R
import tv.beltenia.app.analytics.Crashlytics
import tv.beltenia.app.analytics.YandexMetricaContract
import tv.beltenia.app.auth.contracts.AuthManagerContract
import tv.beltenia.app.base.PreferencesContract
import tv.beltenia.app.base.extensions.args
import tv.beltenia.app.base.extensions.gone
import tv.beltenia.app.base.extensions.onBackPressed
import tv.beltenia.app.base.extensions.visible
import tv.beltenia.app.base.mvp.BaseMvpFragment
import tv.beltenia.app.base.mvp.getMainActivity
import tv.beltenia.app.databinding.FragmentLibraryFeedBinding
import tv.beltenia.app.pin.AgeRestriction
import tv.beltenia.app.pin.PinDialogsManager
import tv.beltenia.app.radio.player.AudioPlayer
import tv.beltenia.app.serials.adapters.LibraryFeedAdapter
import tv.beltenia.app.serials.contracts.LibraryFeedContract
import tv.beltenia.app.serials.models.ActorMediaType
import tv.beltenia.app.serials.models.ActorsRow
import tv.beltenia.app.serials.models.AllMoviesQuery
import tv.beltenia.app.serials.models.AllMoviesRequest
import tv.beltenia.app.serials.models.BannersRow
import tv.beltenia.app.serials.models.BooksRow
import tv.beltenia.app.serials.models.ChannelsRow
import tv.beltenia.app.serials.models.CollectionsRow
import tv.beltenia.app.serials.models.GenresRow
import tv.beltenia.app.serials.models.LibraryFeed
import tv.beltenia.app.serials.models.MoviesRow
import tv.beltenia.app.serials.models.RadioRow
import tv.beltenia.app.serials.presenters.LibraryFeedPresenter

/**
 * Feed screen for one library. Content is shown only after the PIN or age dialogs grant access,
 * and that access is asked for again on every resume.
 */
class LibraryFeedFragment : BaseMvpFragment<LibraryFeedContract.View, LibraryFeedContract.Presenter>(),
    LibraryFeedContract.View, AudioPlayer.Callback {

    private var _binding: FragmentLibraryFeedBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView. Reading it outside that window throws,
     * because _binding is null there.
     */
    private val binding get() = _binding!!

    /**
     * libraryId drives behaviour further down. "free" hides the filter and search menus, "adult"
     * hides search and asks for the ADULT age restriction.
     */
    internal val libraryId: String by args(LIBRARY_ID_EXTRA)
    private val libraryName: String? by args(LIBRARY_NAME_EXTRA)

    @Inject
    lateinit var pinDialogsManager: PinDialogsManager

    @Inject
    override lateinit var presenter: LibraryFeedPresenter

    @Inject
    lateinit var yandexMetrica: YandexMetricaContract

    // Set once the PIN/age dialogs have granted access to the content
    private var isContentAccessGranted = false

    @Inject
    lateinit var preferences: PreferencesContract

    @Inject
    lateinit var audioPlayer: AudioPlayer

    @Inject
    lateinit var authManager: AuthManagerContract

    /**
     * Lazy, so one adapter lives as long as the fragment, across view recreations. onDestroyView
     * detaches it so the old RecyclerView is not kept alive.
     */
    internal val feedAdapter by lazy {
        LibraryFeedAdapter(
            onMovieClicked = { movie ->
                getParentFragmentManager().setFragmentResult(
                    AllMoviesFragment.ALL_MOVIES_REQUEST,
                    bundleOf(
                        "ALL_MOVIES_REQUEST_MODE" to AllMoviesFragment.REQUEST_MODE_MAIN_SCREEN,
                        "ALL_MOVIES_ID_EXTRA" to movie.id,
                        "ALL_MOVIES_TYPE_EXTRA" to movie.type
                    )
                )

                getMainActivity(this@LibraryFeedFragment)?.openMovie(movie)
            },
            onChannelClicked = LibraryFeedChannelClickListener(this@LibraryFeedFragment),
            onChannelRescheduleClicked = { },
            onSeeAllClicked = { collection, source ->
                getParentFragmentManager().setFragmentResult(
                    AllMoviesFragment.ALL_MOVIES_REQUEST,
                    bundleOf(
                        "ALL_MOVIES_ID_EXTRA" to collection.id,
                        "ALL_MOVIES_SOURCE_EXTRA" to source,
                        "ALL_MOVIES_NAME_EXTRA" to collection.name,
                        "ALL_MOVIES_REQUEST_MODE" to AllMoviesFragment.REQUEST_MODE_COLLECTIONS,
                        "ALL_MOVIES_TYPE_EXTRA" to null
                    )
                )

                getMainActivity(this@LibraryFeedFragment)?.openMovieCollections(collection, source)
            },
            onGenreClicked = { genre ->
                getParentFragmentManager().setFragmentResult(
                    AllMoviesFragment.ALL_MOVIES_REQUEST,
                    bundleOf(
                        "ALL_MOVIES_REQUEST_MODE" to AllMoviesFragment.REQUEST_MODE_MAIN_SCREEN,
                        "ALL_MOVIES_NAME_EXTRA" to genre.name,
                        "ALL_MOVIES_QUERY_EXTRA" to AllMoviesQuery(
                            mediaSort = null,
                            mediaType = null,
                            genre = listOf(genre.id)
                        ),
                        "ALL_MOVIES_TYPE_EXTRA" to AllMoviesRequest.TYPE_MEDIA_VIDEOS
                    )
                )

                getMainActivity(this@LibraryFeedFragment)?.showAllMovies(
                    movies = emptyList(),
                    mediaSort = null,
                    mediaType = null,
                    genre = listOf(genre.id)
                )
            },
            onActorClicked = { actor, mediaType ->
                val query = when (mediaType) {
                    // The mediaType picks the request type. VIDEO and BOOK narrow to their media,
                    // and any other value falls back to TYPE_ACTOR. The sort is left empty in
                    // every case.
                    ActorMediaType.VIDEO -> AllMoviesRequest(
                        type = AllMoviesRequest.TYPE_MEDIA_VIDEOS,
                        actors = listOf(actor.id),
                        sort = ""
                    )

                    ActorMediaType.BOOK -> AllMoviesRequest(
                        type = AllMoviesRequest.TYPE_MEDIA_BOOKS,
                        actors = listOf(actor.id),
                        sort = ""
                    )

                    else -> AllMoviesRequest(
                        type = AllMoviesRequest.TYPE_ACTOR,
                        actors = listOf(actor.id),
                        sort = ""
                    )
                }

                val name =
                    if (mediaType == ActorMediaType.BOOK)
                        getString(R.string.book_actor_works, actor.name)
                    else actor.name

                getParentFragmentManager().setFragmentResult(
                    AllMoviesFragment.ALL_MOVIES_REQUEST,
                    bundleOf(
                        "ALL_MOVIES_REQUEST_MODE" to AllMoviesFragment.REQUEST_MODE_MAIN_SCREEN,
                        "ALL_MOVIES_TYPE_EXTRA" to query.type,
                        "ALL_MOVIES_QUERY_EXTRA" to query,
                        "ALL_MOVIES_NAME_EXTRA" to name
                    )
                )

                when (mediaType) {
                    // Only VIDEO and BOOK open a screen. For any other type the fragment result is
                    // still posted, but nothing is navigated to.
                    ActorMediaType.VIDEO -> {
                        getMainActivity(this@LibraryFeedFragment)?.openMovieActor(actor)
                    }

                    ActorMediaType.BOOK -> {
                        getMainActivity(this@LibraryFeedFragment)?.openBookActorActivity(actor)
                    }

                    else -> {}
                }
            },
            onRadioStationClicked = { radioStation ->
                getMainActivity(this@LibraryFeedFragment)
                    ?.showMiniPlayer()
                    ?.setRadioStation(this@LibraryFeedFragment, radioStation)
            },
            onBookActorClicked = { bookActor ->
                getMainActivity(this@LibraryFeedFragment)?.openBookActorActivity(bookActor)
            },
            onBookClicked = { book ->
                getMainActivity(this@LibraryFeedFragment)?.openBookActivity(book)
            },
            onBannerActionClicked = { actionUrl ->
                yandexMetrica.trackEvent("Banner_action", mapOf("webview_url" to actionUrl))

                when {
                    // Only URLs with these prefixes are passed to openDeepLink. Any other URL is
                    // tracked and then ignored.
                    actionUrl.startsWith("beltenia:") || actionUrl.startsWith("https://link.mediaservice.example") -> {
                        getMainActivity(this@LibraryFeedFragment)?.openDeepLink(actionUrl.toUri())
                    }

                    else -> {}
                }
            },
            onFullListClicked = { collection, source ->
                getParentFragmentManager().setFragmentResult(
                    AllMoviesFragment.ALL_MOVIES_REQUEST,
                    bundleOf(
                        "ALL_MOVIES_ID_EXTRA" to collection.id,
                        "ALL_MOVIES_SOURCE_EXTRA" to source,
                        "ALL_MOVIES_NAME_EXTRA" to collection.name,
                        "ALL_MOVIES_REQUEST_MODE" to AllMoviesFragment.REQUEST_MODE_COLLECTIONS,
                        "ALL_MOVIES_TYPE_EXTRA" to null
                    )
                )

                getMainActivity(this@LibraryFeedFragment)?.openMovieCollections(collection, source)
            },
            onSongClicked = { song ->
                getMainActivity(this@LibraryFeedFragment)
                    ?.showMiniPlayer()
                    ?.setSong(this@LibraryFeedFragment, song)
            }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Inject before super.onCreate so the injected presenter already exists when the base
        // class uses it.
        App.component.inject(this)
        super.onCreate(savedInstanceState)

        Crashlytics.trackScreen(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Falls back to the raw libraryId when no name was passed.
        activity?.title = libraryName ?: libraryId

        _binding = FragmentLibraryFeedBinding.inflate(
            inflater,
            container,
            false
        )

        binding.toolbar.title = libraryName ?: libraryId

        return binding.rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        onBackPressed {
            parentFragmentManager.popBackStack()
        }

        binding.toolbar.setNavigationOnClickListener { parentFragmentManager.popBackStack() }

        // Menu layout by library id. For "free", no menus at all. For "adult", filter only. For
        // any other id, both filter and search.
        if (libraryId != "free") {
            binding.toolbar.inflateMenu(R.menu.filter)
            binding.toolbar.menu.findItem(R.id.filterMenuItem).setOnMenuItemClickListener {
                getParentFragmentManager().setFragmentResult(
                    AllMoviesFragment.ALL_MOVIES_REQUEST,
                    bundleOf(
                        AllMoviesFragment.ALL_MOVIES_TYPE_EXTRA to null,
                        AllMoviesFragment.ALL_MOVIES_REQUEST_MODE to
                                AllMoviesFragment.REQUEST_MODE_FILTER_SCREEN,
                    )
                )

                // Empty list and null filters let the all-movies screen open in filter mode, with
                // the parameters carried by the fragment result above.
                getMainActivity(this)?.showAllMovies(emptyList(), null, null, null)
                return@setOnMenuItemClickListener true
            }

            if (libraryId != "adult") {
                binding.toolbar.inflateMenu(R.menu.search)
                binding.toolbar.menu.findItem(R.id.searchMenuItem)
                    .setOnMenuItemClickListener {
                        getMainActivity(this@LibraryFeedFragment)?.showSearchActivity()
                        return@setOnMenuItemClickListener true
                    }
            }
        }

        binding.feedRecyclerView.layoutManager =
            LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.feedRecyclerView.adapter = feedAdapter

        binding.feedRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Stops the horizontal rows from scrolling whenever the vertical scroll state changes.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                feedAdapter.stopVisibleHorizontalScrolls(recyclerView)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Horizontal-only motion (dy == 0) is ignored, so a row's own swipe does not stop
                // itself.
                if (dy == 0) return
                feedAdapter.stopVisibleHorizontalScrolls(recyclerView)
            }
        })

        binding.swipeRefreshLayout.setOnRefreshListener {
            // Pull-to-refresh already shows its spinner, so showLoading stays true here.
            // showLoading itself returns early while the spinner is refreshing.
            presenter.loadContent(libraryId, showLoading = true)
        }

        binding.loadingStateView.setOnRefreshListener {
            presenter.loadContent(libraryId, showLoading = false)
        }

        // Starts out not loading. Nothing is shown until access is granted and the presenter
        // reports a state.
        binding.loadingStateView.setLoading(false)
    }

    override fun onResume() {
        super.onResume()
        // Access is reset on every resume, so the dialogs decide again each time. Until they grant
        // it, showLoading, showContent and showError do nothing.
        isContentAccessGranted = false

        if (libraryId == "adult") {
            // The adult feed stays hidden until the callback below makes it visible.
            binding.swipeRefreshLayout.gone()
        }

        // Captures the current binding so the callback does not go through the throwing getter.
        val binding = binding
        val contentAccessGrantedCallback = {
            isContentAccessGranted = true
            binding.swipeRefreshLayout.visible()
        }
        pinDialogsManager.maybeShowDialogs(
            if (libraryId == "adult") AgeRestriction.ADULT else null,
            requireActivity(),
            contentAccessGranted = null,
            contentAccessGrantedCallback
        )
    }


    override fun onStart() {
        super.onStart()
        audioPlayer.addCallback(this)
        // Callbacks only arrive while started, so the highlighted station is resynced here from
        // the player's current state.
        feedAdapter.setPlayingRadioStation(
            if (audioPlayer.isPlaying) audioPlayer.getCurrentRadioStationId() else null
        )
    }


    override fun showLoading() {
        if (!isContentAccessGranted) return
        if (binding.swipeRefreshLayout.isRefreshing) return
        // The second argument tells the loading view whether old rows are already on screen.
        binding.loadingStateView.showLoading(binding.swipeRefreshLayout, feedAdapter.itemCount > 0)
    }

    override fun showContent(feed: LibraryFeed) {
        if (!isContentAccessGranted) return
        if (binding.swipeRefreshLayout.isRefreshing) binding.swipeRefreshLayout.isRefreshing = false
        binding.swipeRefreshLayout.visible()
        binding.loadingStateView.setLoading(false)

        // Rows with no items are dropped. The when is exhaustive over row types, so adding a new
        // row type forces a decision here.
        val rows = feed.rows.filter { row ->
            when (row) {
                is BannersRow -> row.items.isNotEmpty()
                is MoviesRow -> row.items.isNotEmpty()
                is ChannelsRow -> row.items.isNotEmpty()
                is CollectionsRow -> row.items.isNotEmpty()
                is GenresRow -> row.items.isNotEmpty()
                is ActorsRow -> row.items.isNotEmpty()
                is BooksRow -> row.items.isNotEmpty()
                is RadioRow -> row.items.isNotEmpty()
            }
        }
        feedAdapter.setItems(rows)
        // New rows would lose the highlight, so the playing station is reapplied after setItems.
        feedAdapter.setPlayingRadioStation(
            if (audioPlayer.isPlaying) audioPlayer.getCurrentRadioStationId() else null
        )
    }


    override fun showError() {
        if (!isContentAccessGranted) return

        if (binding.swipeRefreshLayout.isRefreshing) binding.swipeRefreshLayout.isRefreshing = false
        // When rows are already present (dataAvailable), the error is shown as a toast instead of
        // replacing the content.
        binding.loadingStateView.showError(
            binding.swipeRefreshLayout,
            R.string.screen_loading_failed_description,
            R.string.page_loading_failed_title,
            dataAvailable = feedAdapter.itemCount > 0,
            showAsToast = true
        )
    }

    override fun onStop() {
        super.onStop()
        audioPlayer.removeCallback(this)
    }


    /**
     * Clears the highlight when playback stops.
     */
    override fun onStopPlayback() = feedAdapter.setPlayingRadioStation(null)
    override fun onMetadataChanged(metadata: MediaMetadataCompat?) {}
    override fun onForbiddenListener() {}
    override fun onPlaybackStateChanged(state: PlaybackStateCompat) {
        when (state.state) {
            PlaybackStateCompat.STATE_PLAYING ->
                feedAdapter.setPlayingRadioStation(audioPlayer.getCurrentRadioStationId())

            // Keep the current station highlighted while buffering
            PlaybackStateCompat.STATE_BUFFERING -> {}

            else ->
                feedAdapter.setPlayingRadioStation(null)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        isContentAccessGranted = false
        // Detaching the adapter releases the view hierarchy that the lazy adapter would otherwise
        // keep referenced.
        binding.feedRecyclerView.adapter = null
        _binding = null

        pinDialogsManager.onDestroyView()
    }

    companion object {
        private const val LIBRARY_ID_EXTRA = "LIBRARY_ID_EXTRA"
        private const val LIBRARY_NAME_EXTRA = "LIBRARY_NAME_EXTRA"

        /**
         * libraryName may be null, in which case libraryId is used as the title.
         */
        fun create(libraryId: String, libraryName: String?): LibraryFeedFragment {
            return LibraryFeedFragment().apply {
                arguments = bundleOf(
                    LIBRARY_ID_EXTRA to libraryId,
                    LIBRARY_NAME_EXTRA to libraryName,
                )
            }
        }
    }
}
