/*
 * Shows one library's feed as Leanback rows, fed by an injected presenter, and marks whichever
 * radio station is currently playing. onCreate injects dependencies and builds the adapter with
 * two row presenters. onResume wires the selection listener, the banner helper and the audio
 * callback, then reloads the feed; onPause undoes the same steps. The presenter drives
 * showLoading, showError and showContent, and showContent passes the banner count to
 * BannersHelper. With showTitle false, the parent fragment supplies the top padding and hears
 * about row selections; otherwise TitleHelper handles the title.
 */
package tv.beltenia.app.tv.serials.fragments

import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.View
import androidx.core.os.bundleOf
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import javax.inject.Inject
import tv.beltenia.app.App
import tv.beltenia.app.analytics.Crashlytics
import tv.beltenia.app.auth.contracts.AuthManagerContract
import tv.beltenia.app.banners.Banner
import tv.beltenia.app.base.PreferencesContract
import tv.beltenia.app.base.extensions.args
import tv.beltenia.app.base.extensions.visible
import tv.beltenia.app.radio.player.AudioPlayer
import tv.beltenia.app.serials.contracts.LibraryFeedContract
import tv.beltenia.app.serials.models.BannersRow
import tv.beltenia.app.serials.models.LibraryFeed
import tv.beltenia.app.serials.presenters.LibraryFeedPresenter
import tv.beltenia.app.tv.banners.BannersHelper
import tv.beltenia.app.tv.base.fragments.MvpRowsSupportFragment
import tv.beltenia.app.tv.base.utils.TitleHelper
import tv.beltenia.app.tv.main.fragments.OnRowSelectedListener
import tv.beltenia.app.tv.main.fragments.OnScrollToTopListener
import tv.beltenia.app.tv.main.fragments.TitleHeightProvider
import tv.beltenia.app.tv.radio.RadioListAdapter
import tv.beltenia.app.tv.serials.adapters.LibraryFeedAdapter

open class LibraryFeedFragment : MvpRowsSupportFragment<LibraryFeedContract.View, LibraryFeedContract.Presenter>(),
    OnScrollToTopListener,
    LibraryFeedContract.View {

    lateinit var libraryFeedAdapter: LibraryFeedAdapter

    @Inject
    lateinit var preferences: PreferencesContract

    @Inject
    lateinit var authManager: AuthManagerContract

    @Inject
    lateinit var bannersHelper: BannersHelper

    @Inject
    lateinit var audioPlayer: AudioPlayer

    /**
     * Read from the fragment arguments, which create and createArgs fill in.
     */
    internal val libraryId: String by args<String>(LIBRARY_ID_EXTRA)
    private val libraryName: String? by args<String>(LIBRARY_NAME_EXTRA)

    private val showTitle: Boolean by args<Boolean>(SHOW_TITLE_EXTRA)

    private var titleHelper: TitleHelper? = null

    @Inject
    internal lateinit var presenter: LibraryFeedPresenter

    override fun getPresenter(): LibraryFeedContract.Presenter = presenter

    internal var pendingRequestFocus = false
    /**
     * Indicates whether the filters panel is showing.
     */
    internal var isShowingFilters = false

    override fun showLoading() {
        // The second argument tells the loading view whether rows are already on screen.
        loadingStateView.showLoading(containerList, libraryFeedAdapter.size() > 0)
    }

    override fun showError() {
        loadingStateView.showError(containerList, libraryFeedAdapter.size() > 0)
    }

    override fun showContent(feed: LibraryFeed) {
        containerList.visible()
        loadingStateView.setLoading(false)

        libraryFeedAdapter.setItems(feed)
        // Only the first BannersRow is counted, and a feed without one gives a count of 0; a row
        // holding 3 banners gives 3.
        val banners = feed.rows.find { it is BannersRow } as? BannersRow
        val bannerCount = banners?.items?.size ?: 0
        bannersHelper.setBannerCount(bannerCount, libraryId)
    }

    override fun onResume() {
        super.onResume()

        // Without its own title, the fragment takes its top padding from the parent. The parent is
        // told of the current row with false in the focus argument, where the selection listener
        // passes containerList.hasFocus().
        if (!this.showTitle) {
            updateContentTopPadding()

            // Notify parent
            (parentFragment as? OnRowSelectedListener)?.onRowSelected(selectedPosition, false, this)
        } else {
            // Update title appearance only
            titleHelper?.onRowSelected(selectedPosition)
        }

        // The listener is set again on each resume and cleared in onPause.
        setOnItemViewSelectedListener { _, item, row, _ ->
            titleHelper?.onRowSelected(selectedPosition)

            if (!this.showTitle) {
                // Notify parent
                (parentFragment as? OnRowSelectedListener)?.onRowSelected(selectedPosition, containerList.hasFocus(), this@LibraryFeedFragment)
            }

            if (item is Banner) {
                // rowPosition is the banner's index inside its row, not the row's index; the cast
                // expects banner rows to use a ListRowPresenter.
                val rowPosition = (row as ListRowPresenter.ViewHolder).gridView.selectedPosition
                bannersHelper.setSelectedBannerPosition(rowPosition, libraryId)
            }
        }

        // The helper keeps this fragment only between onResume and onPause. onPause stops its
        // scroll timer and clears both fields.
        bannersHelper.fragment = this
        bannersHelper.isBannerRow = null

        // Added here and removed in onPause, so playback updates reach the rows only while
        // resumed. The immediate refresh covers playback changes made while paused.
        audioPlayer.addCallback(audioPlayerCallback)
        updatePlayingRadioStation()

        // Refresh data
        load()

        // Resets the filters flag on every resume.
        isShowingFilters = false
    }

    override fun onScrollToTop() {
        setSelectedPosition(0, true)
    }

    open fun load() {
        presenter.load(libraryId, true)
    }

    override fun onPause() {
        super.onPause()

        audioPlayer.removeCallback(audioPlayerCallback)
        setOnItemViewSelectedListener(null)

        bannersHelper.bannerScrollTimer.stop()
        bannersHelper.fragment = null
        bannersHelper.isBannerRow = null
    }

    private fun updatePlayingRadioStation() {
        // The result is null when nothing is playing, so a stopped station stays unmarked.
        val radioId = audioPlayer.currentRadioStationId.takeIf { audioPlayer.isPlaying }
        libraryFeedAdapter.playingRadioStationId = radioId
        // The id is stored on libraryFeedAdapter and also pushed into every existing row whose
        // adapter is a RadioListAdapter; other rows are skipped.
        for (i in 0 until libraryFeedAdapter.size()) {
            val item = libraryFeedAdapter.get(i)
            if (item is ListRow) {
                (item.adapter as? RadioListAdapter)?.setPlayingRadioStation(radioId)
            }
        }
    }

    /**
     * All three playback events recompute the marked station the same way.
     */
    private val audioPlayerCallback: AudioPlayer.Callback = object : AudioPlayer.Callback {
        override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
            updatePlayingRadioStation()
        }

        override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
            updatePlayingRadioStation()
        }

        override fun onStopPlayback() {
            updatePlayingRadioStation()
        }

        // A forbidden-listener event is ignored here.
        override fun onForbiddenListener() {}
    }

    private fun updateContentTopPadding() {
        // Stays 0 when the parent is not a TitleHeightProvider. Only the top padding changes; the
        // other sides are kept.
        var paddingTop = 0
        val parent = parentFragment
        if (parent is TitleHeightProvider) {
            paddingTop = parent.getTitleHeight()
        }
        containerList.setPadding(containerList.paddingLeft, paddingTop,
            containerList.paddingRight, containerList.paddingBottom)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so the injected fields are set before the base
        // class and the adapter below use them.
        App.component.inject(this)

        super.onCreate(savedInstanceState)

        Crashlytics.trackScreen(this)

        val rowPresenter = object : ListRowPresenter() {
            // Both row presenters turn off the default row shadow.
            override fun isUsingDefaultShadow() = false
        }
        // Presenter for outlined rows, sharing the header presenter of the regular rows
        val outlineRowPresenter = object : ListRowPresenter() {
            init {
                headerPresenter = rowPresenter.headerPresenter
            }

            override fun isUsingDefaultShadow() = false
        }

        // The adapter is built in onCreate, and the show methods and updatePlayingRadioStation use
        // it. libraryId is read from the arguments at this point.
        libraryFeedAdapter = LibraryFeedAdapter(rowPresenter, requireContext(), preferences, libraryId, outlineRowPresenter)
        setAdapter(libraryFeedAdapter)

        setOnItemViewClickedListener(LibraryFeedItemClickListener(this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (this.showTitle) {
            titleHelper = TitleHelper(this, view, false)
            // Falls back to the library id when no name was passed.
            titleHelper?.setTitle(this.libraryName ?: this.libraryId)
        } else {
            updateContentTopPadding()
        }

        // A refresh from the loading view reloads through the same path as onResume.
        loadingStateView.setOnRefreshListener { load() }
    }

    companion object {
        private const val LIBRARY_ID_EXTRA = "LIBRARY_ID_EXTRA"
        private const val LIBRARY_NAME_EXTRA = "LIBRARY_NAME_EXTRA"
        private const val SHOW_TITLE_EXTRA = "SHOW_TITLE_EXTRA"

        @JvmStatic
        fun create(libraryId: String, libraryName: String?, showTitle: Boolean) = LibraryFeedFragment().apply {
            this.arguments = createArgs(libraryId, libraryName, showTitle)
        }

        @JvmStatic
        fun createArgs(libraryId: String, libraryName: String?, showTitle: Boolean) = bundleOf(
            LIBRARY_ID_EXTRA to libraryId,
            LIBRARY_NAME_EXTRA to libraryName,
            SHOW_TITLE_EXTRA to showTitle
        )
    }

}
