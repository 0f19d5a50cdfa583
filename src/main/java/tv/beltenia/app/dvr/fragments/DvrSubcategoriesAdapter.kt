/*
 * Supplies one DvrSubcategoryFragment per pager position. The pages come from items and
 * categoryName, both of which DvrCategoryFragment fills before tabs attach.
 */
package tv.beltenia.app.dvr.fragments

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import tv.beltenia.app.dvr.models.DvrSubcategory

class DvrSubcategoriesAdapter(fragment: DvrCategoryFragment) :
    FragmentStateAdapter(fragment) {

    val items = arrayListOf<DvrSubcategory>()
    var categoryName: String = ""

    override fun getItemCount() = items.size

    /**
     * Each page gets the category name and its own subcategory id and name under string keys.
     * Position 0 carries the category id.
     */
    override fun createFragment(position: Int): Fragment = DvrSubcategoryFragment().apply {
        arguments = bundleOf(
            "CATEGORY_NAME_EXTRA" to categoryName,
            "SUBCATEGORY_ID_EXTRA" to items[position].id,
            "SUBCATEGORY_NAME_EXTRA" to items[position].name,
        )
    }
}
