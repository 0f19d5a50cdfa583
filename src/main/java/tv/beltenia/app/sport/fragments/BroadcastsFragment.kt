/*
 * Shows one day's sport events, chosen by a date argument, in a grid RecyclerView with
 * pull-to-refresh and a state view for loading, error and no content. The presenter's load(date,
 * flag) drives the screen through the View callbacks showLoading, showContent, showError and
 * updateItem. onViewCreated sets up the layout manager, spacing, adapter and refresh listeners,
 * then starts the first load. The scroll position is saved when the view is destroyed or details
 * are opened, and restored once the next non-empty content arrives. The column count comes from a
 * resource and is applied again on configuration change, while the adapter decides each item's
 * span.
 */
package tv.beltenia.app.sport.fragments

import android.content.res.Configuration
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import javax.inject.Inject
import kotlin.LazyThreadSafetyMode
import tv.beltenia.app.App
import tv.beltenia.app.R
import tv.beltenia.app.analytics.Crashlytics
import tv.beltenia.app.base.PreferencesContract
import tv.beltenia.app.base.decorations.GridSpaceDecoration
import tv.beltenia.app.base.extensions.args
import tv.beltenia.app.base.extensions.dipF
import tv.beltenia.app.base.extensions.gone
import tv.beltenia.app.base.extensions.visible
import tv.beltenia.app.base.mvp.BaseMvpFragment
import tv.beltenia.app.base.mvp.getMainActivity
import tv.beltenia.app.base.views.ActionsPopup
import tv.beltenia.app.databinding.BaseRecyclerRefreshableNoContentBinding
import tv.beltenia.app.main.fragments.MainFragment
import tv.beltenia.app.reminders.RemindersRepository
import tv.beltenia.app.sport.adapters.EventsAdapter
import tv.beltenia.app.sport.contracts.BroadcastsContract
import tv.beltenia.app.sport.models.Event
import tv.beltenia.app.sport.presenters.BroadcastsPresenter

class BroadcastsFragment : BaseMvpFragment<BroadcastsContract.View, BroadcastsContract.Presenter>(), BroadcastsContract.View, MainFragment.Scroller {

    /**
     * Read from the arguments under "DATE_EXTRA", the key newInstance writes; it is passed to
     * every load and to screen tracking.
     */
    val date: String by args("DATE_EXTRA")

    /**
     * Obtained as a ViewModel through viewModelFactory, so the presenter outlives the view being
     * recreated.
     */
    override val presenter: BroadcastsContract.Presenter by viewModels<BroadcastsPresenter> { viewModelFactory }

    @Inject
    lateinit var preferences: PreferencesContract

    /**
     * Created on first use and never cleared in onDestroyView, so its items and itemCount carry
     * over when the view is rebuilt. An item click opens details by id, and the second callback
     * passes the view, broadcast and scheduled flag to the actions handler.
     */
    val adapter by lazy(LazyThreadSafetyMode.NONE) {
        EventsAdapter(
            preferences,
            { openBroadcastDetails(it.id) },
            { view, broadcast, isNotificationScheduled ->
                BroadcastsFragmentBroadcastActions(
                    3, this, BroadcastsFragment::class.java, "showBroadcastActions",
                    "showBroadcastActions(Landroid/view/View;Ltv/beltenia/app/sport/models/Broadcast;Z)V", 0
                ).invoke(view, broadcast, isNotificationScheduled)
            }
        )
    }

    /**
     * Non-null only between onCreateView and onDestroyView; the !! calls elsewhere rely on the
     * view existing.
     */
    var _binding: BaseRecyclerRefreshableNoContentBinding? = null

    /**
     * Filled by onDestroyView and openBroadcastDetails, then used once and cleared by showContent.
     */
    var recyclerViewState: Parcelable? = null
    var actionsPopup: ActionsPopup? = null

    @Inject
    lateinit var remindersRepository: RemindersRepository

    /**
     * Read by the span lookup at call time, so it must be set before the grid lays out.
     */
    var columnSpanCount = 0

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Returns early when there is no view or the layout manager is not a grid.
        val binding = _binding ?: return
        val layoutManager = binding.recyclerView.layoutManager as? GridLayoutManager ?: return

        // The state is captured before the span count changes, so the scroll position can be put
        // back after the new layout.
        val recyclerViewState = layoutManager.onSaveInstanceState() as LinearLayoutManager.SavedState?
        val recyclerView = binding.recyclerView

        columnSpanCount = resources.getInteger(R.integer.sport_calendar_broadcasts_column_count)

        layoutManager.spanCount = columnSpanCount
        // The lookup is new, and its span index cache is invalidated so indices from the old
        // column count are not reused.
        layoutManager.spanSizeLookup =
            createSpanSizeLookup().apply {
                this.isSpanIndexCacheEnabled = true
                invalidateSpanIndexCache()
            }

        // Detaching the adapter and clearing the recycled pool before attaching it again makes the
        // RecyclerView bind items afresh under the new spans, not reuse views laid out for the old
        // count.
        recyclerView.adapter = null
        recyclerView.recycledViewPool.clear()
        recyclerView.adapter = adapter
        recyclerView.invalidateItemDecorations()

        // Posted so the restore runs after the relayout started above.
        recyclerView.post {
            layoutManager.onRestoreInstanceState(recyclerViewState)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so preferences is set before the lazy adapter can
        // read it.
        App.component.inject(this)
        super.onCreate(savedInstanceState)
        Crashlytics.trackScreen(this, "date" to date)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return BaseRecyclerRefreshableNoContentBinding.inflate(inflater, container).apply {
            _binding = this
        }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The scroll state is saved before the binding is dropped, so showContent can restore it
        // after the view is recreated.
        recyclerViewState = _binding!!.recyclerView.layoutManager?.onSaveInstanceState()
        actionsPopup?.dismiss()
        actionsPopup = null
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // Guarded because onResume can run without a view.
        if (_binding != null) adapter.refreshScoreVisibility()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // For example, a resource value of 2 gives two columns, and the adapter is asked for each
        // position's span out of 2.
        columnSpanCount = resources.getInteger(R.integer.sport_calendar_broadcasts_column_count)

        val layoutManager =
            GridLayoutManager(context, columnSpanCount).apply {
                this.spanSizeLookup =
                    createSpanSizeLookup().apply {
                        this.isSpanIndexCacheEnabled = true
                    }
            }

        // setLayoutManager
        _binding!!.recyclerView.layoutManager = layoutManager

        // setSpace
        _binding!!.recyclerView.setPadding(
            activity?.dipF(16)?.toInt() ?: 0, // left
            activity?.dipF(12)?.toInt() ?: 0, // top
            activity?.dipF(16)?.toInt() ?: 0, // right
            activity?.dipF(4)?.toInt() ?: 0 // bottom
        )

        _binding!!.recyclerView.addItemDecoration(
            GridSpaceDecoration(
                layoutManager,
                activity?.dipF(12)?.toInt() ?: 0, // horizontal spacing
                activity?.dipF(12)?.toInt() ?: 0 // vertical spacing
            )
        )

        // setAdapter
        _binding!!.recyclerView.adapter = adapter

        // Swipe-to-refresh passes true, while the state view's retry and the first load pass
        // false.
        _binding!!.swipeRefreshLayout.setOnRefreshListener { presenter.load(date, true) }

        // loadingStateView
        _binding!!.loadingStateView.setOnRefreshListener { // onReloadListener
            presenter.load(date, false)
        }

        _binding!!.loadingStateView.setNoContentImage(R.drawable.ic_no_content)

        // Runs on every view creation, including after returning from details.
        presenter.load(date, false)
    }

    override fun scrollUp() {
        _binding?.recyclerView?.smoothScrollToPosition(0)
    }

    override fun showContent(scheduledBroadcastIds: Set<String>, events: List<Event>) {
        // The pull indicator is stopped whether the result is content or empty.
        if (_binding!!.swipeRefreshLayout.isRefreshing) {
            _binding!!.swipeRefreshLayout.isRefreshing = false
        }

        if (events.isNotEmpty()) {
            _binding!!.swipeRefreshLayout.visible()
            _binding!!.loadingStateView.setLoading(false)

            adapter.setItems(events, scheduledBroadcastIds)
            // The saved position is applied once, after the new items are set, then forgotten.
            recyclerViewState?.let { _binding!!.recyclerView.layoutManager?.onRestoreInstanceState(it) }
            recyclerViewState = null
        } else {
            // An empty result clears the adapter, so later showLoading and showError calls see
            // itemCount 0.
            adapter.setItems(emptyList(), emptySet(), null)
            _binding!!.swipeRefreshLayout.gone()
            _binding!!.loadingStateView.setNoContent(R.string.no_broadcasts)
        }
    }

    override fun showLoading() {
        // Skipped while the pull indicator is active, so only one loading indicator shows; the
        // last argument tells the state view whether items are already on screen.
        if (!_binding!!.swipeRefreshLayout.isRefreshing) {
            _binding!!.loadingStateView.showLoading(
                _binding!!.swipeRefreshLayout,
                adapter.itemCount > 0
            )
        }
    }

    override fun showError() {
        if (_binding!!.swipeRefreshLayout.isRefreshing) {
            _binding!!.swipeRefreshLayout.isRefreshing = false
        }

        // The itemCount check lets the state view tell a failure over existing items from a
        // failure with nothing loaded.
        _binding!!.loadingStateView.showError(
            _binding!!.swipeRefreshLayout,
            R.string.screen_loading_failed_description,
            R.string.page_loading_failed_title,
            adapter.itemCount > 0,
            true
        )
    }

    override fun updateItem(broadcastId: String, scheduled: Boolean) {
        adapter.updateItem(broadcastId, scheduled)
    }

    fun openBroadcastDetails(broadcastId: String) {
        // Saved before navigating, so the list can return to the same place.
        recyclerViewState = _binding!!.recyclerView.layoutManager?.onSaveInstanceState()
        getMainActivity()?.replaceFragment(SportBroadcastDetailsFragment.create(broadcastId))
    }

    // Span sizes are taken from the adapter for the current column count
    private fun createSpanSizeLookup() = object : GridLayoutManager.SpanSizeLookup() {
        // For example, with columnSpanCount 3 the adapter might return 3 for a full-width row and
        // 1 for a single card.
        override fun getSpanSize(position: Int): Int = adapter.getSpanSize(position, columnSpanCount)
    }

    companion object {
        /**
         * The date is written under the same key that args reads for the date property.
         */
        fun newInstance(date: String): BroadcastsFragment = BroadcastsFragment().apply {
            arguments = bundleOf("DATE_EXTRA" to date)
        }
    }
}
