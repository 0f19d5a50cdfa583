package tv.beltenia.app.channels.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import tv.beltenia.app.App
import tv.beltenia.app.R
import tv.beltenia.app.analytics.Crashlytics
import tv.beltenia.app.banners.Banner
import tv.beltenia.app.base.extensions.gone
import tv.beltenia.app.base.extensions.setVisible
import tv.beltenia.app.base.extensions.visible
import tv.beltenia.app.base.mvp.BaseMvpFragment
import tv.beltenia.app.base.mvp.getMainActivity
import tv.beltenia.app.base.mvp.setupMainMenu
import tv.beltenia.app.channels.adapters.ChannelInfoBannersAdapter
import tv.beltenia.app.channels.adapters.ChannelTabsAdapter
import tv.beltenia.app.channels.contracts.ChannelTabsContract
import tv.beltenia.app.channels.models.Category
import tv.beltenia.app.channels.models.ChannelInfoBanner
import tv.beltenia.app.channels.models.ChannelsBehaviorParams
import tv.beltenia.app.channels.presenters.ChannelTabsPresenter
import tv.beltenia.app.databinding.FragmentChannelPagerBinding
import tv.beltenia.app.player.fragments.ChannelsPlayerFragment

/**
 * The TV section: banners on top and one page of channels per category, with the categories as
 * tabs. A category asked for before the categories are loaded is selected once they arrive.
 */
class ChannelTabsFragment : BaseMvpFragment<ChannelTabsContract.View, ChannelTabsPresenter>(), ChannelTabsContract.View {

    override val presenter: ChannelTabsPresenter by viewModels { viewModelFactory }

    /**
     * On the TV tab a channel tap opens the player with that channel, live; the player's own
     * channel list passes its listener instead.
     */
    var behaviorParams = ChannelsBehaviorParams(
        showTabsOutside = false,
        showChannelsAsOverlay = false,
        channelSelectionFlow = null,
        onChannelClickListener = { channel ->
            getMainActivity()?.showPlayerFragment(ChannelsPlayerFragment.create(channel, -1))
        },
    )

    /**
     * While channels are being reordered, paging between categories is off.
     */
    var isDraggingEnabled = false
        set(value) {
            field = value
            _binding?.viewPager?.isUserInputEnabled = !value
        }

    private var _binding: FragmentChannelPagerBinding? = null
    val binding: FragmentChannelPagerBinding get() = _binding!!

    private var tabLayout: TabLayout? = null
    private var tabLayoutMediator: TabLayoutMediator? = null
    private var pagerAdapter: ChannelTabsAdapter? = null
    private var pendingCategory: Pair<String, String?>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        App.component.inject(this)
        super.onCreate(savedInstanceState)
        Crashlytics.trackScreen(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentChannelPagerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.toolbar.setTitle(R.string.channels)
        setupMainMenu(binding.toolbar)
        // The programmes item switches the rows between channels alone and channels with their
        // telecasts (with the play and guide buttons).
        binding.toolbar.menu.add(R.string.tv_telecasts).apply {
            setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
            setOnMenuItemClickListener {
                presenter.toggleTelecastsVisibility()
                true
            }
        }
        tabLayout = binding.tabLayoutViewStub.inflate() as TabLayout
        binding.channelInfoBannersView.gone()
        binding.swipeRefreshLayout.setOnRefreshListener {
            binding.swipeRefreshLayout.isRefreshing = false
            presenter.load(true)
        }
        binding.loadingStateView.onRefreshListener = { presenter.load(true) }

        super.onViewCreated(view, savedInstanceState)
        presenter.load(false)
    }

    override fun onDestroyView() {
        tabLayoutMediator?.detach()
        tabLayoutMediator = null
        pagerAdapter = null
        tabLayout = null
        super.onDestroyView()
        _binding = null
    }

    /**
     * Shows the page of the category with that id, or else the one with that name.
     */
    fun selectCategory(categoryId: String, name: String?) {
        val adapter = pagerAdapter
        if (adapter == null || adapter.items.isEmpty()) {
            pendingCategory = categoryId to name
            return
        }
        val position = adapter.getPosition(categoryId, name)
        if (position != -1) {
            binding.viewPager.setCurrentItem(position, false)
        }
        pendingCategory = null
    }

    override fun showLoading() {
        binding.loadingStateView.showLoading(binding.viewPager, pagerAdapter?.items?.isNotEmpty() == true)
    }

    override fun showContent(banners: List<Banner>?, categories: List<Category>, channelInfoBanners: List<ChannelInfoBanner>?) {
        binding.bannersView.showContent(BANNER_TYPE, banners)

        val infoBannersAdapter = binding.channelInfoBannersView.adapter as? ChannelInfoBannersAdapter
        infoBannersAdapter?.submitList(channelInfoBanners.orEmpty())
        binding.channelInfoBannersView.setVisible(!channelInfoBanners.isNullOrEmpty())

        val adapter = pagerAdapter
        if (adapter == null || adapter.items.map { it.id } != categories.map { it.id }) {
            showPages(categories)
        }
        binding.viewPager.visible()
        binding.loadingStateView.setLoading(false)
        pendingCategory?.let { (id, name) -> selectCategory(id, name) }
    }

    override fun showError() {
        binding.loadingStateView.showError(
            binding.viewPager,
            R.string.screen_loading_failed_description,
            R.string.channels_loading_failed_title,
            pagerAdapter?.items?.isNotEmpty() == true,
            true
        )
    }

    override fun changeTelecastsVisibility(visible: Boolean) {
        // Each channels page reads the flag from the presenter when it builds its list, so the
        // pages are built again, staying on the current category.
        val adapter = pagerAdapter ?: return
        val current = binding.viewPager.currentItem
        pagerAdapter = null
        showPages(adapter.items)
        binding.viewPager.setCurrentItem(current, false)
    }

    private fun showPages(categories: List<Category>) {
        tabLayoutMediator?.detach()
        val newAdapter = ChannelTabsAdapter(this, behaviorParams, categories)
        pagerAdapter = newAdapter
        binding.viewPager.adapter = newAdapter
        tabLayoutMediator = TabLayoutMediator(tabLayout!!, binding.viewPager) { tab, position ->
            tab.text = newAdapter.items[position].name
        }.also { it.attach() }
    }

    private companion object {
        const val BANNER_TYPE = "tv"
    }
}
