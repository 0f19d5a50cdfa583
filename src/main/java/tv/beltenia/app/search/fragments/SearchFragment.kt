/*
 * Runs the search screen: a query submitted from the search bar goes to the presenter, and the
 * presenter answers through showContent, showError and showLoading, which fill a RecyclerView and
 * a loading-state view. Tapping a result wraps its deeplink string in a VIEW intent for
 * DeeplinkManager. The manager's listener opens a player, serial details, a book or the radio
 * player in the main activity. Otherwise it restarts the main activity with the stored deeplink.
 * The last submitted query survives instance-state saving, so a recreated screen with no results
 * can reload it.
 */
package tv.beltenia.app.search.fragments

import tv.beltenia.app.search.models.SearchContentRow
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.LinearLayoutManager
import tv.beltenia.app.App
import tv.beltenia.app.R
import tv.beltenia.app.main.activities.MainActivity
import tv.beltenia.app.analytics.Crashlytics
import tv.beltenia.app.base.PreferencesContract
import tv.beltenia.app.base.extensions.gone
import tv.beltenia.app.base.extensions.visible
import tv.beltenia.app.base.mvp.BaseMvpFragment
import tv.beltenia.app.base.mvp.getMainActivity
import tv.beltenia.app.databinding.FragmentSearchBinding
import tv.beltenia.app.main.utils.DeeplinkManager
import tv.beltenia.app.main.utils.SimpleDeeplinkListener
import tv.beltenia.app.player.fragments.BroadcastsPlayerFragment
import tv.beltenia.app.player.fragments.ChannelsPlayerFragment
import tv.beltenia.app.search.adapters.SearchFeedAdapter
import tv.beltenia.app.search.contracts.SearchContent
import tv.beltenia.app.search.contracts.SearchContract
import tv.beltenia.app.search.presenters.SearchPresenter
import tv.beltenia.app.serials.fragments.SerialDetailsFragment

class SearchFragment : BaseMvpFragment<SearchContract.View, SearchContract.Presenter>(), SearchContract.View {

    /**
     * Non-null only between onCreateView and onDestroyView, and the binding getter throws outside
     * that window.
     */
    private var _binding: FragmentSearchBinding? = null

    private lateinit var preferences: PreferencesContract

    override lateinit var presenter: SearchPresenter

    lateinit var feedAdapter: SearchFeedAdapter

    lateinit var deeplinkManager: DeeplinkManager

    /**
     * Registered as a property initializer so it exists before the fragment starts. A null result
     * leaves the search bar untouched.
     */
    val voiceSearchLauncher = registerForActivityResult(VoiceSearchActivityResultContract()) { query ->
        if (query != null) {
            binding.searchBarView.setQuery(query, true)
        }
    }

    private val binding: FragmentSearchBinding
        get() = _binding!!

    /**
     * An empty value means nothing has been submitted, so onViewStateRestored skips reloading.
     */
    private var lastQuery: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        val appComponent = App.component

        // These dependencies are assigned before super.onCreate runs, so they are already set when
        // the base class's onCreate executes.
        viewModelFactory = appComponent.viewModelFactory()
        presenter = SearchPresenter(
            appComponent.provideApiService(),
            appComponent.provideAuthManager(),
            appComponent.yandexMetrica()
        )
        preferences = appComponent.preferences
        super.onCreate(savedInstanceState)
        Crashlytics.trackScreen(this)

        feedAdapter = SearchFeedAdapter(preferences)
        // deeplinkListener is declared further down but is a property initializer, so it is
        // already built by the time onCreate runs.
        deeplinkManager = DeeplinkManager(deeplinkListener)

        // With no saved state, or no stored query, this falls back to the empty string.
        lastQuery = savedInstanceState?.getString(LAST_QUERY_EXTRA) ?: ""
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        _binding = FragmentSearchBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the destroyed view hierarchy while the fragment instance
        // lives on.
        _binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Only lastQuery is stored; results are fetched again after recreation.
        outState.putString(LAST_QUERY_EXTRA, lastQuery)
    }

    override fun onStop() {
        super.onStop()
        // Hides the soft keyboard for whichever view holds focus, so it does not stay open after
        // the screen stops.
        activity?.let { activity ->
            val currentFocus = activity.currentFocus
            if (currentFocus != null) {
                val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.hideSoftInputFromWindow(currentFocus.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.loadingStateView.setLoading(false)
        binding.feedRecyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = feedAdapter
        }

        // lastDeeplink is written before processing so the stub handler can forward the same link
        // to MainActivity.
        feedAdapter.onItemClickListener = { deeplink ->
            lastDeeplink = deeplink
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(deeplink))
            presenter.yandexMetrica.globalSearchResultRedirect()
            deeplinkManager.process(intent)
        }

        // Refresh repeats the last submitted query, which may be empty if nothing was searched
        // yet.
        binding.loadingStateView.setOnRefreshListener { presenter.load(lastQuery) }
        binding.searchBarView.onQuerySubmitListener = { query ->
            lastQuery = query
            presenter.load(query)
        }
        // If no results are loaded or suggestions are hidden, the press goes to the activity's
        // back dispatcher.
        binding.searchBarView.onBackButtonClickListener = {
            // With results on screen, back first closes the open suggestions
            if (feedAdapter.items.size > 0 &&
                binding.searchBarView.binding.suggestionsContainer.visibility == View.VISIBLE) {
                binding.searchBarView.clearFocus()
            } else {
                val activity = activity
                activity?.onBackPressedDispatcher?.onBackPressed()
            }
        }
        binding.searchBarView.onVoiceButtonClickListener = {
            voiceSearchLauncher.launch(Unit)
        }
        binding.loadingStateView.setNoContentImage(0)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // When the fragment kept its adapter items across a view rebuild, the results are still
        // there, so only focus is cleared. Otherwise a saved non-empty query is loaded again.
        if (feedAdapter.items.size > 0) {
            binding.searchBarView.clearFocus()
        } else if (lastQuery.isNotEmpty()) {
            presenter.load(lastQuery)
        }
    }

    override fun showContent(data: SearchContent) {
        // Replaces the whole list. Each row is cast to SearchContentRow, and any other row type
        // throws ClassCastException.
        feedAdapter.items.apply {
            clear()
            addAll(data.feed.rows.map { SearchFeedAdapter.RowPM(it as SearchContentRow) })
        }
        feedAdapter.notifyDataSetChanged()

        // Zero rows hides the list and shows a no-content message built from the response's query,
        // for example "nothing found" for that text.
        if (feedAdapter.items.isNotEmpty()) {
            binding.feedRecyclerView.visible()
            binding.loadingStateView.setLoading(false)
        } else {
            binding.feedRecyclerView.gone()
            binding.loadingStateView.setNoContent(getString(R.string.search_nothing_found_query, data.query), getString(R.string.search_no_results))
        }
    }

    override fun showError() {
        // Tells the loading view whether results already exist, so it can treat the error
        // differently when a list is on screen.
        binding.loadingStateView.showError(binding.feedRecyclerView, R.string.screen_loading_failed_description, R.string.page_loading_failed_title, feedAdapter.items.isNotEmpty(), true)
    }

    override fun showLoading(loading: Boolean) {
        // Passes the list and whether it has items; the loading argument itself is not forwarded.
        binding.loadingStateView.showLoading(binding.feedRecyclerView, feedAdapter.items.isNotEmpty())
    }

    /**
     * Handles deeplinks from result clicks. The stub handler forwards the clicked deeplink to the
     * main activity.
     */
    private var lastDeeplink: String? = null

    /**
     * Routes each deeplink kind: broadcasts and channels open player fragments, serial, kids and
     * the other library serial kind replace the screen with SerialDetailsFragment, and books and
     * radio go to MainActivity methods. Each route does nothing when no MainActivity is attached.
     */
    private val deeplinkListener = object : SimpleDeeplinkListener() {
        init {
            // Fires for deeplinks without a dedicated handler, and does nothing when the fragment
            // is detached from a context.
            onStubHandlerListener = {
                context?.let { MainActivity.startActivity(it, lastDeeplink) }
            }
        }

        override fun showAmediatekaSerial(serialId: String) {
            showLibrarySerial(serialId)
        }

        override fun showBroadcast(broadcastId: String) {
            getMainActivity()?.showPlayerFragment(BroadcastsPlayerFragment.create(broadcastId, null))
        }

        // Only channelId and channelNumber reach the player fragment.
        override fun showChannel(channelNumber: Int, channelId: String, showId: String?) {
            getMainActivity()?.showPlayerFragment(ChannelsPlayerFragment.create(channelId, channelNumber))
        }

        override fun showKids(id: String) {
            showLibrarySerial(id)
        }

        private fun showLibrarySerial(serialId: String) {
            getMainActivity()?.replaceFragment(SerialDetailsFragment.create(serialId))
        }

        override fun showLitresBook(bookId: String) {
            getMainActivity()?.showLitresBook(bookId)
        }

        override fun showRadioPlayer(channelId: String?) {
            getMainActivity()?.showRadioPlayer(channelId)
        }

        override fun showSerial(id: String) {
            showLibrarySerial(id)
        }
    }

    companion object {
        /**
         * Bundle key for lastQuery in saved instance state.
         */
        private const val LAST_QUERY_EXTRA = "LAST_QUERY_EXTRA"
    }
}
