/*
 * Shows one DVR category as a toolbar with a pager of subcategory pages and matching tabs. The
 * category is read from the arguments set by create. onViewCreated builds the page list, fills
 * DvrSubcategoriesAdapter and then attaches a TabLayoutMediator. onDestroyView releases the
 * binding and detaches that mediator.
 */
package tv.beltenia.app.dvr.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import javax.inject.Inject
import kotlin.reflect.KProperty
import tv.beltenia.app.App
import tv.beltenia.app.R
import tv.beltenia.app.analytics.Crashlytics
import tv.beltenia.app.analytics.YandexMetricaContract
import tv.beltenia.app.base.extensions.BundleExtractorDelegate
import tv.beltenia.app.base.extensions.setVisible
import tv.beltenia.app.databinding.FragmentDvrCategoryBinding
import tv.beltenia.app.dvr.models.DvrCategory
import tv.beltenia.app.dvr.models.DvrSubcategory

class DvrCategoryFragment : Fragment() {

    // Reads the category passed in the fragment arguments
    private val category: DvrCategory by BundleExtractorDelegate { thisRef: Fragment, _: KProperty<*> ->
        val value = thisRef.arguments?.get(EXTRA_CATEGORY)
        // A null value passes this check and then fails at the cast below, so a missing argument
        // still throws.
        if (value != null && value !is DvrCategory) {
            throw ClassCastException("Property for $EXTRA_CATEGORY has different class type")
        }
        value as DvrCategory
    }

    private var _binding: FragmentDvrCategoryBinding? = null
    private lateinit var tabLayoutMediator: TabLayoutMediator
    private lateinit var subcategoriesAdapter: DvrSubcategoriesAdapter

    @Inject
    lateinit var yandexMetrica: YandexMetricaContract

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before anything else so that yandexMetrica is set before the page
        // callback can use it.
        App.component.inject(this)
        super.onCreate(savedInstanceState)

        Crashlytics.trackScreen(
            this,
            "id" to category.id,
            "name" to category.name,
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentDvrCategoryBinding.inflate(inflater, container, false)
        return _binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        // tabLayoutMediator is only assigned in onViewCreated, so this relies on that method
        // having run for this view.
        tabLayoutMediator.detach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        _binding!!.toolbar.setNavigationOnClickListener {
            activity?.onBackPressedDispatcher?.onBackPressed()
        }
        _binding!!.toolbar.title = category.name

        // The first page is an "all" entry that reuses the category id and total count, and
        // subcategories with a zero count are dropped. For example, a count of 10 and
        // subcategories counted 4, 0 and 6 give three pages: all (10), the first (4) and the third
        // (6).
        var subcategories = mutableListOf(
            DvrSubcategory(getString(R.string.all), category.id, category.count)
        ).apply {
            addAll(category.subcategories.orEmpty().filter { it.count > 0 })
        }

        subcategoriesAdapter = DvrSubcategoriesAdapter(this)

        _binding!!.viewPager.adapter = subcategoriesAdapter
        _binding!!.viewPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // The position indexes into the adapter's items, which hold the same list built
                // above.
                yandexMetrica.dvrChoiceGenre(
                    category.name,
                    subcategoriesAdapter.items[position].name
                )
            }
        })
        // The category name must be set before pages are created, since each page's arguments copy
        // it.
        subcategoriesAdapter.categoryName = category.name
        subcategoriesAdapter.items.clear()
        subcategoriesAdapter.items.addAll(subcategories)
        subcategoriesAdapter.notifyDataSetChanged()

        // The tab strip is hidden when only the "all" page remains, for example when every
        // subcategory has a zero count.
        _binding!!.tabLayout.setVisible(subcategories.size > 1)

        // With auto-refresh off, the tabs are built once on attach and do not follow later adapter
        // changes. Each tab is labelled with the name and count, such as "News 4".
        tabLayoutMediator = TabLayoutMediator(
            _binding!!.tabLayout, _binding!!.viewPager, false
        ) { tab, position ->
            tab.text =
                "${subcategoriesAdapter.items[position].name} ${subcategoriesAdapter.items[position].count}"
        }
        tabLayoutMediator.attach()
    }

    companion object {
        const val EXTRA_CATEGORY = "CATEGORY_EXTRA"

        fun create(category: DvrCategory) = DvrCategoryFragment().apply {
            arguments = bundleOf(EXTRA_CATEGORY to category)
        }
    }
}
