/*
 * Shows one library's feed of content rows in a vertical list, where each row type has its own
 * horizontal items. Loading goes through the presenter, which reports back through showLoading,
 * showContent and showError. Every resume clears the access flag and runs the PIN/age dialogs.
 * Only once they complete does loading start, and only then may those three callbacks touch the
 * UI. While the fragment is started it listens to the audio player, so the adapter can highlight
 * the radio station that is playing.
 */
package tv.beltenia.app.serials.fragments

import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import tv.beltenia.app.base.views.ActionsPopup
import tv.beltenia.app.filter.LibraryFilterFragment
import tv.beltenia.app.search.fragments.SearchFragment
import tv.beltenia.app.serials.models.FilterResponse
import tv.beltenia.app.databinding.FragmentLibraryFeedBinding
import tv.beltenia.app.pin.AgeRestriction
import tv.beltenia.app.pin.PinDialogsManager
import tv.beltenia.app.radio.player.AudioPlayer
import tv.beltenia.app.serials.adapters.LibraryFeedAdapter
import tv.beltenia.app.serials.contracts.LibraryFeedContract
import tv.beltenia.app.serials.models.ActorsRow
import tv.beltenia.app.serials.models.BannersRow
import tv.beltenia.app.serials.models.BooksRow
import tv.beltenia.app.serials.models.ChannelsRow
import tv.beltenia.app.serials.models.CollectionsRow
import tv.beltenia.app.serials.models.GenresRow
import tv.beltenia.app.serials.models.LibraryFeed
import tv.beltenia.app.serials.models.MoviesRow
import tv.beltenia.app.serials.models.RadioRow
import tv.beltenia.app.serials.presenters.LibraryFeedPresenter

class LibraryFeedFragment : BaseMvpFragment<LibraryFeedContract.View, LibraryFeedContract.Presenter>(),
    LibraryFeedContract.View, AudioPlayer.Callback {

    private var _binding: FragmentLibraryFeedBinding? = null
    /**
     * Non-null only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!

    /**
     * Read from the arguments set by create. The values "free" and "adult" change the toolbar
     * menus, and "adult" also sets the age restriction.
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
     * Built on first access and kept for the fragment's lifetime, so it outlives view recreation.
     * onDestroyView only detaches it from the RecyclerView.
     */
    internal val feedAdapter by lazy {
        LibraryFeedAdapter(
            onMovieClicked = { movie ->
                getMainActivity()?.replaceFragment(SerialDetailsFragment.create(movie.id))
            },
            onChannelClicked = LibraryFeedChannelClickListener(this@LibraryFeedFragment),
            onChannelLongClicked = { parentView, channel, telecast ->
                // Watch for signed-in users, a free try (login) for others; details only when a
                // telecast is on air.
                val actions = mutableListOf(
                    if (!authManager.isAuthorized()) {
                        ActionsPopup.Action(R.string.try_free, null, LibraryFeedChannelLoginAction(this@LibraryFeedFragment, channel))
                    } else {
                        ActionsPopup.Action(R.string.watch, null, LibraryFeedChannelPlayAction(this@LibraryFeedFragment, channel))
                    }
                )
                telecast?.let {
                    // The details action exists only when a telecast is passed, so the popup holds
                    // one or two actions.
                    actions.add(ActionsPopup.Action(R.string.details, null, LibraryFeedTelecastDetailsAction(this@LibraryFeedFragment, channel, it)))
                }
                ActionsPopup(parentView, actions)
            },
            onCollectionClicked = CollectionHandler(this@LibraryFeedFragment),
            onGenreClicked = GenreHandler(this@LibraryFeedFragment),
            onActorClicked = ActorHandler(this@LibraryFeedFragment),
            onSeeAllClicked = LibraryRowHandler(this@LibraryFeedFragment),
            onRadioStationClicked = RadioStationHandler(this@LibraryFeedFragment),
            onBookClicked = { book, rowTitle ->
                yandexMetrica.bookChoice(book.name, rowTitle ?: "", "Библиотека")
                getMainActivity()?.showLitresBook(book.id)
            },
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so presenter and the other injected fields are set
        // before the base class's onCreate uses anything.
        App.component.inject(this)
        super.onCreate(savedInstanceState)

        Crashlytics.trackScreen(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Falls back to the raw library id as the title when no name was passed.
        activity?.title = libraryName ?: libraryId

        _binding = FragmentLibraryFeedBinding.inflate(
            inflater,
            container,
            false
        )

        binding.toolbar.title = libraryName ?: libraryId

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Back navigation pops this fragment's manager instead of using the default handling, and
        // the toolbar's navigation icon does the same.
        onBackPressed {
            parentFragmentManager.popBackStack()
        }

        binding.toolbar.setNavigationOnClickListener { parentFragmentManager.popBackStack() }

        // The "free" library gets no menu, "adult" gets only the filter, and any other id, such as
        // "movies", gets both filter and search.
        if (libraryId != "free") {
            binding.toolbar.inflateMenu(R.menu.filter)
            binding.toolbar.menu.findItem(R.id.filterMenuItem).setOnMenuItemClickListener {
                // The filter screen gets the preset that PresetParams.find picks for this library
                // id, and is shown without a back-stack entry.
                getMainActivity()?.replaceFragment(LibraryFilterFragment.create(FilterResponse.PresetParams.find(libraryId)), false)
                return@setOnMenuItemClickListener true
            }

            if (libraryId != "adult") {
                binding.toolbar.inflateMenu(R.menu.search)
                binding.toolbar.menu.findItem(R.id.searchMenuItem)
                    .setOnMenuItemClickListener {
                        getMainActivity()?.replaceFragment(SearchFragment(), false)
                        return@setOnMenuItemClickListener true
                    }
            }
        }

        binding.feedRecyclerView.layoutManager =
            LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.feedRecyclerView.adapter = feedAdapter

        // Any scroll state change, or any vertical movement, stops horizontal scrolling in the
        // visible rows. Callbacks with dy == 0 are skipped, for example the zero-offset call
        // RecyclerView makes after a layout.
        binding.feedRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                feedAdapter.stopVisibleHorizontalScrolls(recyclerView)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (dy == 0) return
                feedAdapter.stopVisibleHorizontalScrolls(recyclerView)
            }
        })

        // Pull-to-refresh loads with isUpdate = true, while the loading view's retry uses false.
        binding.swipeRefreshLayout.setOnRefreshListener {
            presenter.load(libraryId, isUpdate = true)
        }

        binding.loadingStateView.setOnRefreshListener {
            presenter.load(libraryId, isUpdate = false)
        }

        // The view starts idle because nothing loads here; the first load waits for the dialogs
        // started in onResume.
        binding.loadingStateView.setLoading(false)
    }

    override fun onResume() {
        super.onResume()
        // Reset on every resume, so until the dialogs complete again, all presenter callbacks
        // return early.
        isContentAccessGranted = false

        // The adult list stays hidden until access is granted; the completion callback shows it
        // again.
        if (libraryId == "adult") {
            binding.swipeRefreshLayout.gone()
        }

        // Captures this view's binding in a local, so a late completion uses this binding instead
        // of the throwing getter.
        val binding = binding
        // The positional true is isUpdate, the same as pull-to-refresh.
        val contentAccessGrantedCallback = {
            isContentAccessGranted = true
            binding.swipeRefreshLayout.visible()
            presenter.load(libraryId, true)
        }
        // Non-adult libraries pass a null restriction. There is no cancel handler, so the feed
        // only loads from onCompleteListener.
        pinDialogsManager.maybeShowDialogs(
            if (libraryId == "adult") AgeRestriction.ADULT else null,
            requireActivity(),
            onCancel = null,
            onCompleteListener = contentAccessGrantedCallback
        )
    }


    override fun onStart() {
        super.onStart()
        // Registered here and removed in onStop. The highlight is synced now because playback
        // events are not received while stopped.
        audioPlayer.addCallback(this)
        feedAdapter.setPlayingRadioStation(
            if (audioPlayer.isPlaying) audioPlayer.currentRadioStationId else null
        )
    }


    override fun showLoading() {
        // While the pull-to-refresh spinner runs, it is the only progress indicator shown.
        if (!isContentAccessGranted) return
        if (binding.swipeRefreshLayout.isRefreshing) return
        binding.loadingStateView.showLoading(binding.swipeRefreshLayout, feedAdapter.itemCount > 0)
    }

    override fun showContent(feed: LibraryFeed) {
        if (!isContentAccessGranted) return
        if (binding.swipeRefreshLayout.isRefreshing) binding.swipeRefreshLayout.isRefreshing = false
        binding.swipeRefreshLayout.visible()
        binding.loadingStateView.setLoading(false)

        // Empty rows of every type are dropped. The when is used as a value without an else
        // branch, so any new row type fails to compile here until it gets a case.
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
        // Applied after setItems, so freshly bound radio rows highlight the station that is
        // playing.
        feedAdapter.setPlayingRadioStation(
            if (audioPlayer.isPlaying) audioPlayer.currentRadioStationId else null
        )
    }


    override fun showError() {
        if (!isContentAccessGranted) return

        if (binding.swipeRefreshLayout.isRefreshing) binding.swipeRefreshLayout.isRefreshing = false
        // When rows are already present, they stay on screen instead of being replaced by the
        // error.
        binding.loadingStateView.showError(
            binding.swipeRefreshLayout,
            R.string.screen_loading_failed_description,
            R.string.page_loading_failed_title,
            side = feedAdapter.itemCount > 0
        )
    }

    override fun onStop() {
        super.onStop()
        audioPlayer.removeCallback(this)
    }


    /**
     * Stopping clears the highlight; metadata changes and the forbidden event do nothing here.
     */
    override fun onStopPlayback() = feedAdapter.setPlayingRadioStation(null)
    override fun onMetadataChanged(metadata: MediaMetadataCompat?) {}
    override fun onForbiddenListener() {}
    override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
        // A null state also lands in the else branch and clears the highlight.
        when (state?.state) {
            PlaybackStateCompat.STATE_PLAYING ->
                feedAdapter.setPlayingRadioStation(audioPlayer.currentRadioStationId)

            // Keep the current station highlighted while buffering
            PlaybackStateCompat.STATE_BUFFERING -> {}

            else ->
                feedAdapter.setPlayingRadioStation(null)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Clearing the flag makes presenter callbacks that arrive after the view is gone return
        // before they read the released binding.
        isContentAccessGranted = false
        // The adapter outlives the view, so detaching it lets the old RecyclerView be released.
        binding.feedRecyclerView.adapter = null
        _binding = null

        pinDialogsManager.onDestroyView()
    }

    companion object {
        private const val LIBRARY_ID_EXTRA = "LIBRARY_ID_EXTRA"
        private const val LIBRARY_NAME_EXTRA = "LIBRARY_NAME_EXTRA"

        /**
         * The name may be null; the title then shows libraryId.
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
