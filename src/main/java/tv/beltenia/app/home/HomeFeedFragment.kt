package tv.beltenia.app.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import javax.inject.Inject
import tv.beltenia.app.App
import tv.beltenia.app.R
import tv.beltenia.app.analytics.Crashlytics
import tv.beltenia.app.auth.contracts.AuthManagerContract
import tv.beltenia.app.banners.Banner
import tv.beltenia.app.base.PreferencesContract
import tv.beltenia.app.base.extensions.visible
import tv.beltenia.app.base.mvp.BaseMvpFragment
import tv.beltenia.app.base.mvp.getMainActivity
import tv.beltenia.app.base.utils.PicassoContract
import tv.beltenia.app.continueWathing.ContinueWatchingAnalyticsContract
import tv.beltenia.app.databinding.FragmentHomeBinding
import tv.beltenia.app.features.FeaturesManager
import tv.beltenia.app.home.categories.HomeMenuItem
import tv.beltenia.app.main.activities.MainActivity
import tv.beltenia.app.serials.fragments.LibraryFeedFragment

/**
 * The first screen of the phone app: banners, the menu of sections and the feed rows. Pull to
 * refresh reloads everything.
 */
class HomeFeedFragment : BaseMvpFragment<HomeContract.View, HomeFeedPresenter>(), HomeContract.View {

    @Inject
    lateinit var featuresManager: FeaturesManager

    @Inject
    lateinit var authManager: AuthManagerContract

    @Inject
    lateinit var picasso: PicassoContract

    @Inject
    lateinit var preferences: PreferencesContract

    @Inject
    lateinit var continueWatchingAnalytics: ContinueWatchingAnalyticsContract

    override val presenter: HomeFeedPresenter by viewModels { viewModelFactory }

    private var _binding: FragmentHomeBinding? = null
    private val binding get() = _binding!!

    private lateinit var feedAdapter: HomeFeedAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        App.component.inject(this)
        super.onCreate(savedInstanceState)
        Crashlytics.trackScreen(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentHomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.toolbar.setTitle(R.string.app_name)
        feedAdapter = HomeFeedAdapter(
            onDeeplinkClicked = { deeplink -> MainActivity.startActivity(requireContext(), deeplink) },
            onContinueWatchingClicked = { content ->
                continueWatchingAnalytics.continueWatchingItemClick(content.name, content.type)
                MainActivity.startActivity(requireContext(), content.deeplink)
            },
        )
        binding.feedRecyclerView.layoutManager = LinearLayoutManager(context)
        binding.feedRecyclerView.adapter = feedAdapter
        binding.swipeRefreshLayout.setOnRefreshListener {
            binding.swipeRefreshLayout.isRefreshing = false
            presenter.load(true)
        }
        binding.loadingStateView.onRefreshListener = { presenter.load(true) }

        super.onViewCreated(view, savedInstanceState)
        presenter.load(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding.feedRecyclerView.adapter = null
        _binding = null
    }

    override fun showLoading() {
        binding.loadingStateView.showLoading(binding.feedRecyclerView, !feedAdapter.isEmpty)
    }

    override fun showContent(banners: List<Banner>?, feed: HomeFeed?, menuItems: List<HomeMenuItem>) {
        val menuRow = HomeMenuRow(
            menuItems.mapTo(ArrayList()) { item -> HomeMenuCategoriesAdapter.HomeMenuItemWithClickListener(item, ::openMenuItem) }
        )
        feedAdapter.setContent(banners, feed, menuRow)
        binding.feedRecyclerView.visible()
        binding.loadingStateView.setLoading(false)
    }

    override fun showError(message: String) {
        showError(partial = !feedAdapter.isEmpty)
    }

    override fun showError(partial: Boolean) {
        binding.loadingStateView.showError(
            binding.feedRecyclerView,
            R.string.screen_loading_failed_description,
            R.string.screen_loading_failed_title,
            partial,
            true
        )
    }

    /**
     * A menu section opens the library feed named by its code.
     */
    private fun openMenuItem(item: HomeMenuItem) {
        val code = item.code ?: return
        getMainActivity()?.replaceFragment(LibraryFeedFragment.create(code, item.name))
    }
}
