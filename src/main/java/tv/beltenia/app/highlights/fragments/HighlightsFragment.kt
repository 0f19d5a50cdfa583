/*
 * Shows a paginated grid of highlight broadcasts with pull-to-refresh, a loading, error and
 * empty-state view, and a player that opens on click. onViewCreated starts the first load, and the
 * presenter then calls back through showLoading, showError, showContent or appendItems. The
 * adapter passes bound items to an EndlessDataLoader, which is given the adapter's item count and
 * presenter.loadNext as callbacks. A refresh resets that loader before reloading. Views are
 * reachable only between onCreateView and onDestroyView, and wide items span every column of a
 * resource-defined column count that is reread on configuration change.
 */
package tv.beltenia.app.highlights.fragments

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import tv.beltenia.app.App
import tv.beltenia.app.R
import tv.beltenia.app.analytics.Crashlytics
import tv.beltenia.app.analytics.YandexMetricaContract
import tv.beltenia.app.auth.contracts.AuthManagerContract
import tv.beltenia.app.base.PreferencesContract
import tv.beltenia.app.base.decorations.GridSpaceDecoration
import tv.beltenia.app.base.extensions.dip
import tv.beltenia.app.base.extensions.gone
import tv.beltenia.app.base.extensions.visible
import tv.beltenia.app.base.mvp.BaseMvpFragment
import tv.beltenia.app.base.mvp.getMainActivity
import tv.beltenia.app.base.utils.EndlessDataLoader
import tv.beltenia.app.base.utils.PicassoContract
import tv.beltenia.app.databinding.BaseRecyclerRefreshableNoContentBinding
import tv.beltenia.app.sport.adapters.HighlightsAdapter
import tv.beltenia.app.highlights.contracts.HighlightsContract
import tv.beltenia.app.sport.models.HighlightBroadcast as Broadcast
import tv.beltenia.app.main.fragments.MainFragment
import tv.beltenia.app.player.fragments.HighlightsPlayerFragment

class HighlightsFragment : BaseMvpFragment<HighlightsContract.View, HighlightsContract.Presenter>(),
    HighlightsContract.View,
    MainFragment.Scroller {

    /**
     * Set in onCreateView and cleared in onDestroyView. The binding getter throws
     * IllegalStateException if it is read outside that window.
     */
    private var _binding: BaseRecyclerRefreshableNoContentBinding? = null

    private val binding: BaseRecyclerRefreshableNoContentBinding
        get() = checkNotNull(_binding)

    /**
     * These lateinit fields are filled by App.component.inject in onCreate. Reading one before
     * that throws.
     */
    lateinit var preferences: PreferencesContract
    lateinit var picasso: PicassoContract
    lateinit var authManager: AuthManagerContract
    lateinit var yandexMetrica: YandexMetricaContract

    /**
     * Created in onViewCreated. The endless loader's count lambda reads it, so that lambda must
     * not run earlier.
     */
    private lateinit var highlightsAdapter: HighlightsAdapter

    override lateinit var presenter: HighlightsContract.Presenter

    /**
     * Built on first access, which happens in onViewCreated when it becomes the bind listener.
     * NONE skips synchronization, so it must only be touched from the main thread.
     */
    private val highlightsEndlessLoader by lazy(LazyThreadSafetyMode.NONE) {
        EndlessDataLoader(
            { highlightsAdapter.itemCount },
            { presenter.loadNext() }
        )
    }
    /**
     * Read by the span lookup closure on every call, so reassigning it in onConfigurationChanged
     * takes effect without a new lookup.
     */
    private var columnSpanCount = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs first so the lateinit fields are set before any later callback uses them.
        App.component.inject(this)

        super.onCreate(savedInstanceState)

        Crashlytics.trackScreen(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = BaseRecyclerRefreshableNoContentBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        columnSpanCount = resources.getInteger(R.integer.highlights_column_count)

        val layoutManager = GridLayoutManager(context, columnSpanCount).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // With a column count of 3, a wide item takes all 3 spans and fills a row,
                    // while a normal item takes 1, so three normal items share a row.
                    return if (highlightsAdapter.isWideItem(position)) {
                        columnSpanCount
                    } else {
                        1
                    }
                }
            }
        }
        binding.recyclerView.layoutManager = layoutManager
        // The spacing is 24dp converted to pixels, or 0 when the fragment has no activity.
        binding.recyclerView.addItemDecoration(GridSpaceDecoration(layoutManager, activity?.dip(24) ?: 0, 0))

        highlightsAdapter = HighlightsAdapter(preferences)
        with(binding.recyclerView) {
            adapter = highlightsAdapter
        }
        highlightsAdapter.onItemBindListener = highlightsEndlessLoader
        highlightsAdapter.onHighlightClickListener = { item ->
            getMainActivity()?.showPlayerFragment(
                HighlightsPlayerFragment.create(item.id, item.name)
            )
            yandexMetrica.openHighlightDetails(item.id, item.name, authManager.getUserId())
        }

        // Both the swipe gesture and the retry action in the state view go through refresh().
        binding.swipeRefreshLayout.setOnRefreshListener { refresh() }
        binding.loadingStateView.setOnRefreshListener { refresh() }

        // false marks the initial load rather than a user refresh, and is passed to the presenter
        // unchanged.
        presenter.load(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Rereads the count for the new configuration and updates the existing layout manager. The
        // notify call rebinds every item so that the spans are recomputed.
        columnSpanCount = resources.getInteger(R.integer.highlights_column_count)
        (_binding?.recyclerView?.layoutManager as? GridLayoutManager)?.spanCount = columnSpanCount
        highlightsAdapter.notifyItemRangeChanged(0, highlightsAdapter.itemCount)
    }

    private fun refresh() {
        // The loader is reset here and enabled again only in showContent once a non-empty list
        // arrives.
        highlightsEndlessLoader.reset()
        presenter.load(true)
    }

    override fun showLoading(isRefresh: Boolean) {
        // While the pull-to-refresh spinner is active, the full-screen loader is skipped and the
        // current list stays visible under the spinner.
        if (!binding.swipeRefreshLayout.isRefreshing) {
            binding.swipeRefreshLayout.gone()
            binding.recyclerView.gone()
            binding.loadingStateView.setLoading(true)
        }
    }

    override fun showError() {
        // Stops the spinner, if it is running, before the list is hidden.
        if (binding.swipeRefreshLayout.isRefreshing) {
            binding.swipeRefreshLayout.isRefreshing = false
        }
        binding.swipeRefreshLayout.gone()
        binding.recyclerView.gone()
        binding.loadingStateView.setError(
            R.string.screen_loading_failed_description,
            R.string.page_loading_failed_title,
            true
        )
    }

    override fun showContent(data: List<Broadcast>) {
        if (binding.swipeRefreshLayout.isRefreshing) {
            binding.swipeRefreshLayout.isRefreshing = false
        }
        binding.swipeRefreshLayout.visible()

        // An empty result shows the no-highlights message, and the endless loader is not enabled,
        // so no next page is requested.
        if (data.isNotEmpty()) {
            binding.recyclerView.visible()
            binding.loadingStateView.setLoading(false)

            highlightsAdapter.setItems(data)
            highlightsEndlessLoader.enable()
        } else {
            binding.recyclerView.gone()
            binding.loadingStateView.setNoContent(
                getString(R.string.no_highlights_description),
                getString(R.string.no_highlights)
            )
        }
    }

    override fun appendItems(items: List<Broadcast>) {
        highlightsAdapter.appendItems(items)
    }

    override fun scrollUp() {
        // Goes through _binding, so the call does nothing when no view exists.
        _binding?.recyclerView?.smoothScrollToPosition(0)
    }

    companion object {
        fun create(): HighlightsFragment {
            return HighlightsFragment()
        }
    }
}
