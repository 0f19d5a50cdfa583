/*
 * Top-level screen that shows broadcasts and highlights as two tabs of a `ViewPager2` linked to a
 * `TabLayout`, under a toolbar with update, main and broadcast menus. The toolbar title and the
 * calendar item follow the selected page, and calendar clicks go to the broadcasts page fragment.
 * `scrollUp` forwards to the current page when that page can scroll. Binding, adapter and mediator
 * live from `onViewCreated` to `onDestroyView`.
 */
package tv.beltenia.app.broadcastshighlights

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import javax.inject.Inject
import tv.beltenia.app.App
import tv.beltenia.app.R
import tv.beltenia.app.analytics.Crashlytics
import tv.beltenia.app.base.extensions.dip
import tv.beltenia.app.base.extensions.setDividerSpacing
import tv.beltenia.app.base.mvp.getMainActivity
import tv.beltenia.app.base.mvp.setupMainMenu
import tv.beltenia.app.base.mvp.setupUpdateMenu
import tv.beltenia.app.broadcasts.fragments.BroadcastPagerFragment
import tv.beltenia.app.databinding.FragmentBroadcastHighlightsPagerBinding
import tv.beltenia.app.features.FeaturesManager
import tv.beltenia.app.main.fragments.MainFragment
import tv.beltenia.app.search.fragments.SearchFragment

class BroadcastsHighlightsPagerFragment : Fragment(), MainFragment.Scroller {

    companion object {
        fun create(): BroadcastsHighlightsPagerFragment {
            return BroadcastsHighlightsPagerFragment()
        }
    }

    /**
     * Non-null only between `onCreateView` and `onDestroyView`. The `binding` getter throws
     * outside that window, so callbacks that may run later use `_binding`.
     */
    private var _binding: FragmentBroadcastHighlightsPagerBinding? = null
    private val binding get() = _binding!!

    private lateinit var adapter: BroadcastHighlightsTabsAdapter
    private lateinit var tabLayoutMediator: TabLayoutMediator

    @Inject
    lateinit var featuresManager: FeaturesManager

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before `super.onCreate`, so `featuresManager` is set before any later
        // lifecycle step.
        App.component.inject(this)
        super.onCreate(savedInstanceState)
        Crashlytics.trackScreen(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentBroadcastHighlightsPagerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Stops the mediator from following the pager before the binding is dropped. This assumes
        // `onViewCreated` ran, since `tabLayoutMediator` is `lateinit`.
        tabLayoutMediator.detach()

        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 8 dp converted to pixels, or 0 when no activity is attached.
        binding.tabLayout.setDividerSpacing(activity?.dip(8) ?: 0)

        adapter = BroadcastHighlightsTabsAdapter(this)

        setupUpdateMenu(binding.toolbar, featuresManager)
        setupMainMenu(binding.toolbar)
        // Inflated after the two setup helpers, so the broadcast items are added to their menus.
        binding.toolbar.inflateMenu(R.menu.broadcasts)

        binding.toolbar.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.calendarMenuItem -> {
                    // Looks up the broadcasts page by type. Nothing happens if that page has not
                    // been created yet.
                    childFragmentManager.fragments
                        .firstOrNull { it is BroadcastPagerFragment }
                        ?.let {
                            (it as BroadcastPagerFragment).onDatePickerClicked()
                        }
                    true
                }
                R.id.searchMenuItem -> {
                    getMainActivity()?.replaceFragment(SearchFragment(), false)
                    true
                }
                else -> false
            }
        }

        binding.viewPager.adapter = adapter

        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // For example, selecting position 1 sets the highlights title and hides the
                // calendar item. Only position 0 shows it.
                _binding?.toolbar?.title = adapter.getTitle(position)
                _binding?.toolbar?.menu?.findItem(R.id.calendarMenuItem)?.isVisible = position == 0
            }
        })

        tabLayoutMediator = TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.text = adapter.getTitle(position)
        }

        tabLayoutMediator.attach()

        // Swiping is disabled, so pages change only through tab taps.
        binding.viewPager.isUserInputEnabled = false
    }

    override fun scrollUp() {
        // Does nothing once the view is destroyed, or when the current page is not a
        // `MainFragment.Scroller`.
        _binding?.let {
            val currentItem = it.viewPager.currentItem
            val fragment = adapter.peekFragment(currentItem)

            if (fragment is MainFragment.Scroller) {
                fragment.scrollUp()
            }
        }
    }
}
