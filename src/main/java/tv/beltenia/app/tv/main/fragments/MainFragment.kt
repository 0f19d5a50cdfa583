package tv.beltenia.app.tv.main.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import tv.beltenia.app.App
import tv.beltenia.app.R
import tv.beltenia.app.base.PreferencesContract
import tv.beltenia.app.databinding.TvFragmentMainBinding
import tv.beltenia.app.features.FeaturesManager
import tv.beltenia.app.pin.PinManager
import tv.beltenia.app.serials.models.FilterResponse
import tv.beltenia.app.tv.channels.fragments.TvChannelsFragment
import tv.beltenia.app.tv.dvr.fragments.DvrFeedFragment
import tv.beltenia.app.tv.home.HomeFeedFragment
import tv.beltenia.app.tv.radio.RadioListFragment
import tv.beltenia.app.tv.serials.fragments.AdultLibraryFeedFragment
import tv.beltenia.app.tv.serials.fragments.LibraryFeedFragment
import tv.beltenia.app.tv.settings.fragments.SettingsFragment
import tv.beltenia.app.tv.sport.fragments.TvSportHomeFragment

/**
 * The TV app's home screen: a row of tabs over a pager that shows one tab fragment at a time. The
 * tabs are built from the available features and rebuilt when they change.
 */
class MainFragment : Fragment(), OnRowSelectedListener, TitleHeightProvider {

    @Inject
    lateinit var featuresManager: FeaturesManager

    @Inject
    lateinit var preferences: PreferencesContract

    @Inject
    lateinit var pinManager: PinManager

    private var binding: TvFragmentMainBinding? = null
    private var fragmentAdapter: FragmentAdapter? = null
    private var featuresJob: Job? = null
    private var pendingTabId: String? = null
    private var tabChosen = false

    override fun onCreate(savedInstanceState: Bundle?) {
        App.component.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return TvFragmentMainBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        val adapter = FragmentAdapter(this)
        fragmentAdapter = adapter
        adapter.items.addAll(createItems())

        binding.viewPager.isUserInputEnabled = false
        binding.viewPager.adapter = adapter
        binding.tabLayout.onTabCreatedListener = { position, tab ->
            tab.text = adapter.getItem(position).title
        }
        binding.tabLayout.onTabFocusChangedListener = { position, _, hasFocus ->
            // Focusing the tab of the page already shown scrolls that page back to its top
            if (hasFocus && position == binding.viewPager.currentItem) {
                (findTabFragment(position) as? OnScrollToTopListener)?.onScrollToTop()
            }
        }
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        // The tab row builds its tabs on an adapter change only, also when this view is created again
        adapter.notifyDataSetChanged()
        showPendingTab()

        featuresJob = viewLifecycleOwner.lifecycleScope.launch {
            featuresManager.featuresUpdatedFlow.collect {
                updateItems()
            }
        }
    }

    override fun onDestroyView() {
        featuresJob?.cancel()
        featuresJob = null
        binding?.viewPager?.adapter = null
        fragmentAdapter = null
        binding = null
        super.onDestroyView()
    }

    /**
     * Shows the tab with the given id, now or, before the view exists, once it is created;
     * returns false when it cannot be shown now.
     */
    fun selectTab(id: String): Boolean {
        pendingTabId = id
        return showPendingTab()
    }

    private fun showPendingTab(): Boolean {
        val binding = binding ?: return false
        val id = pendingTabId ?: return false
        val index = fragmentAdapter?.indexOf(id) ?: -1
        if (index < 0) return false
        pendingTabId = null
        tabChosen = true
        binding.viewPager.setCurrentItem(index, false)
        binding.tabLayout.focusTab(index)
        return true
    }

    override fun getTitleHeight(): Int = binding?.titleLayout?.height ?: 0

    override fun onRowSelected(position: Int, hasFocus: Boolean, fragment: Fragment?) {
        val binding = binding ?: return
        // Only the page shown reports; the tabs stay visible while its first row is selected
        if (fragment != null && fragment !== findTabFragment(binding.viewPager.currentItem)) return
        binding.titleLayout.visibility = if (position <= 0) View.VISIBLE else View.INVISIBLE
    }

    private fun updateItems() {
        val adapter = fragmentAdapter ?: return
        val tabs = availableTabs()
        if (tabs.map { it.id } == adapter.items.map { it.id }) return
        // A tab chosen by selectTab (a deep link) or by the user stays shown when tabs before it come or go
        val shown = binding?.viewPager?.currentItem ?: 0
        if (pendingTabId == null && (shown > 0 || tabChosen)) pendingTabId = adapter.items.getOrNull(shown)?.id
        // Tabs that stay keep their fragment; only new tabs get a new one
        val oldItems = adapter.items.associateBy { it.id }
        val newItems = tabs.map { oldItems[it.id] ?: it.toItem() }
        adapter.items.clear()
        adapter.items.addAll(newItems)
        adapter.notifyDataSetChanged()
        showPendingTab()
    }

    private fun findTabFragment(position: Int): Fragment? {
        val adapter = fragmentAdapter ?: return null
        if (position !in 0 until adapter.itemCount) return null
        // FragmentStateAdapter tags its fragments "f" + item id
        return childFragmentManager.findFragmentByTag("f" + adapter.getItemId(position))
    }

    private fun createItems(): List<FragmentItem> = availableTabs().map { it.toItem() }

    private inner class TabSpec(val id: String, val titleRes: Int, val create: () -> Fragment) {
        fun toItem() = FragmentItem(id, getString(titleRes), create())
    }

    private fun availableTabs(): List<TabSpec> {
        val features = featuresManager.features
        val tabs = arrayListOf<TabSpec>()
        if (features.isHaveHome) {
            tabs.add(TabSpec(TAB_HOME, R.string.tv_tab_home) { HomeFeedFragment() })
        }
        tabs.add(TabSpec(TAB_CHANNELS, R.string.tv) { TvChannelsFragment() })
        tabs.add(TabSpec(TAB_DVR, R.string.tv_tab_dvr) { DvrFeedFragment.create(null, false) })
        if (features.isHaveBroadcasts) {
            tabs.add(TabSpec(TAB_SPORT, R.string.broadcasts) { TvSportHomeFragment() })
        }
        tabs.add(TabSpec(TAB_MOVIES, R.string.movies) { LibraryFeedFragment.create(FilterResponse.PresetParams.MOVIES.packName!!, getString(R.string.movies), false) })
        tabs.add(TabSpec(TAB_SERIALS, R.string.serials) { LibraryFeedFragment.create(TAB_SERIALS, getString(R.string.serials), false) })
        tabs.add(TabSpec(TAB_KIDS, R.string.kids) { LibraryFeedFragment.create(TAB_KIDS, getString(R.string.kids), false) })
        if (features.isHaveAdult) {
            // The 18+ library asks for sign-in and the PIN before it shows anything
            tabs.add(TabSpec(TAB_ADULT, R.string.adult) {
                val args = LibraryFeedFragment.createArgs(FilterResponse.PresetParams.ADULT.packName!!, getString(R.string.adult), false)
                AdultLibraryFeedFragment().apply { arguments = args }
            })
        }
        if (features.isHaveRadio) {
            tabs.add(TabSpec(TAB_RADIO, R.string.radio) { RadioListFragment() })
        }
        tabs.add(TabSpec(TAB_SETTINGS, R.string.tv_tab_settings) { SettingsFragment() })
        return tabs
    }

    companion object {
        const val TAB_HOME = "home"
        const val TAB_CHANNELS = "channels"
        const val TAB_DVR = "dvr"
        const val TAB_SPORT = "sport"
        const val TAB_MOVIES = "movies"
        const val TAB_SERIALS = "serials"
        const val TAB_KIDS = "kids"
        const val TAB_ADULT = "adult"
        const val TAB_RADIO = "radio"
        const val TAB_SETTINGS = "settings"
    }
}
