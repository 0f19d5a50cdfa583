/*
 * Shows the DVR feed as a vertical list of categories and reacts to the presenter through the view
 * callbacks showLoading, showContent, showError and showDescription. Dependencies are injected in
 * onCreate. The view binding lives only from onCreateView to onDestroyView, and the adapter with
 * its click handlers is built in onViewCreated, so presenter callbacks rely on both being in
 * place. Each onResume asks the presenter for a refreshing load, as does a swipe. A category id
 * set in pendingCategoryId is opened as soon as loaded data contains it.
 */
package tv.beltenia.app.dvr.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import javax.inject.Inject
import tv.beltenia.app.App
import tv.beltenia.app.R
import tv.beltenia.app.analytics.Crashlytics
import tv.beltenia.app.analytics.YandexMetricaContract
import tv.beltenia.app.auth.contracts.AuthManagerContract
import tv.beltenia.app.base.PreferencesContract
import tv.beltenia.app.base.extensions.visible
import tv.beltenia.app.base.mvp.BaseMvpFragment
import tv.beltenia.app.base.mvp.getMainActivity
import tv.beltenia.app.channels.fragments.TelecastDetailsFragment
import tv.beltenia.app.databinding.FragmentDvrFeedBinding
import tv.beltenia.app.dvr.adapters.DvrFeedAdapter
import tv.beltenia.app.dvr.contracts.DvrFeedContract
import tv.beltenia.app.dvr.models.DvrCategory
import tv.beltenia.app.dvr.presenters.DvrFeedPresenter
import tv.beltenia.app.search.fragments.SearchFragment
import tv.beltenia.app.tv.base.utils.replaceFragment

class DvrFeedFragment : BaseMvpFragment<DvrFeedContract.View, DvrFeedPresenter>(), DvrFeedContract.View {

    @Inject
    override lateinit var presenter: DvrFeedPresenter

    @Inject
    lateinit var authManager: AuthManagerContract

    @Inject
    lateinit var preferences: PreferencesContract

    @Inject
    lateinit var yandexMetrica: YandexMetricaContract

    private var _binding: FragmentDvrFeedBinding? = null
    /**
     * Throws NullPointerException if read before onCreateView or after onDestroyView, so only code
     * that runs while the view exists may use it.
     */
    private val binding get() = _binding!!

    /**
     * Category to open once data arrives; showContent clears it only after a matching category is
     * found, so it survives loads that lack that category.
     */
    var pendingCategoryId: String? = null

    lateinit var feedAdapter: DvrFeedAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so the injected presenter and other fields are
        // already set while the base class's onCreate runs.
        App.component.inject(this)

        super.onCreate(savedInstanceState)

        Crashlytics.trackScreen(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val root = inflater.inflate(R.layout.fragment_dvr_feed, container, false)

        _binding = FragmentDvrFeedBinding.bind(root)

        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Dropping the binding releases the destroyed view hierarchy while the fragment instance
        // lives on.
        _binding = null
    }

    override fun onResume() {
        super.onResume()

        presenter.load(refresh = true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setNavigationOnClickListener { activity?.onBackPressedDispatcher?.onBackPressed() }

        // Search menu
        binding.toolbar.inflateMenu(R.menu.search)
        binding.toolbar.menu.findItem(R.id.searchMenuItem).setOnMenuItemClickListener {
            getMainActivity()?.replaceFragment(SearchFragment(), false)

            true
        }

        binding.feedRecyclerView.layoutManager = LinearLayoutManager(activity)
        feedAdapter = DvrFeedAdapter(yandexMetrica)
        binding.feedRecyclerView.adapter = feedAdapter

        feedAdapter.onDescriptionCloseListener = {
            feedAdapter.setDescriptionVisibility(false)

            presenter.hideDescription()
        }
        feedAdapter.onCategoryClickListener = { openCategory(it) }
        // A null channel id means there is nothing to play, so the click is ignored; otherwise a
        // new ShowChannelPlayer is made and called with the id and timestamp.
        feedAdapter.onContentClickListener = { channelId, timestamp ->
            channelId?.let { ShowChannelPlayer(this)(it, timestamp) }
        }

        feedAdapter.onDvrTelecastLongClickListener = ShowTelecastActions(this)

        binding.swipeRefreshLayout.setOnRefreshListener { presenter.load(refresh = true) }
        // The retry button of the loading view passes refresh = false, unlike the swipe gesture
        // and onResume.
        binding.loadingStateView.setOnRefreshListener { presenter.load(false) }
    }

    override fun showLoading() {
        // When the swipe spinner is already showing, no second loading indicator is added; the
        // second argument tells the loading view whether items are already on screen.
        if (!binding.swipeRefreshLayout.isRefreshing) {
            binding.loadingStateView.showLoading(binding.swipeRefreshLayout, feedAdapter.items.isNotEmpty())
        }
    }

    override fun showContent(data: List<DvrCategory>) {
        if (binding.swipeRefreshLayout.isRefreshing) {
            binding.swipeRefreshLayout.isRefreshing = false
        }

        binding.swipeRefreshLayout.visible()
        binding.loadingStateView.setLoading(false)

        with(feedAdapter.items) {
            clear()

            // Categories whose items are null or empty get no row, so three categories with one of
            // them empty yield two rows.
            data
                .filter { !it.items.isNullOrEmpty() }
                .forEach { add(DvrFeedAdapter.CategoryPM(it)) }
        }

        feedAdapter.notifyDataSetChanged()

        // The pending id is matched against the unfiltered data, so even a category dropped from
        // the list above can still be opened.
        pendingCategoryId?.let { categoryId ->
            val category = data.firstOrNull { it.id == categoryId }

            if (category != null) {
                // если открываем категорию успешно, сбрасываем pending
                pendingCategoryId = null
                openCategory(category)
            }
        }
    }

    override fun showDescription() {
        feedAdapter.setDescriptionVisibility(visible = true)
    }

    override fun showError() {
        if (binding.swipeRefreshLayout.isRefreshing) {
            binding.swipeRefreshLayout.isRefreshing = false
        }

        binding.loadingStateView.showError(
            contentView = binding.swipeRefreshLayout,
            error = R.string.screen_loading_failed_description,
            errorTitle = R.string.page_loading_failed_title,
            side = feedAdapter.items.isNotEmpty(),
            showButton = true,
        )
    }

    fun openCategory(category: DvrCategory) {
        getMainActivity()?.replaceFragment(
            DvrCategoryFragment.create(
                category = category,
            ),
        )
    }
}
