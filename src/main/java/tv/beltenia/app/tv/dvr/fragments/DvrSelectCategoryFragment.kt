/*
 * Shows a leanback guided-step list for picking a DVR category or one of its non-empty
 * subcategories, and hands the picked id back as a fragment result. The category and the currently
 * selected id come from the fragment's arguments through the reader classes. onCreateActions
 * builds one checkable row per choice and records each row's category id in categoryIdsMap.
 * onGuidedActionClicked then looks up that id by the action id, publishes it under RESULT_KEY and
 * pops the back stack.
 */
package tv.beltenia.app.tv.dvr.fragments

import android.os.Bundle
import android.util.SparseArray
import android.view.View
import androidx.core.os.bundleOf
import androidx.leanback.app.GuidedStepSupportFragment
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import tv.beltenia.app.R
import tv.beltenia.app.analytics.Crashlytics
import tv.beltenia.app.base.extensions.BundleExtractorDelegate
import tv.beltenia.app.base.extensions.getColorCompat
import tv.beltenia.app.base.extensions.popBackStack
import tv.beltenia.app.base.extensions.setFragmentResult
import tv.beltenia.app.dvr.models.DvrCategory

/**
 * Фрагмент получения id выбранной категории
 */
class DvrSelectCategoryFragment : GuidedStepSupportFragment() {

    private val category: DvrCategory by BundleExtractorDelegate(CategoryArgReader())

    private val selectedCategoryId: String by BundleExtractorDelegate(SelectedCategoryIdArgReader())

    /**
     * Maps action id to category id: key 0 is the parent category and key i + 1 is the i-th kept
     * subcategory.
     */
    private val categoryIdsMap = SparseArray<String?>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Crashlytics.trackScreen(this, "categoryId" to category.id)
    }

    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        // Subcategories with count 0 are dropped before indexing, so row numbers count only kept
        // entries; a null list adds no rows.
        val subcategories = category.subcategories
            ?.filter { it.count > 0 }
            .orEmpty()

        categoryIdsMap.put(0, category.id)
        // Row 0 stands for the whole category, titled for example "All (12)" when count is 12;
        // every row shares one check set, making them a single-choice group.
        actions += GuidedAction.Builder(context)
            .id(0)
            .title("${getString(R.string.all)} (${category.count})")
            .focusable(true)
            .checkSetId(CHECK_SET_ID)
            .checked(category.id == selectedCategoryId)
            .build()

        actions += subcategories.mapIndexed { i, subcategory ->
            categoryIdsMap.put(i + 1, subcategory.id)
            GuidedAction.Builder(context)
                .id(i + 1L)
                .title("${subcategory.name} (${subcategory.count})")
                .focusable(true)
                .checkSetId(CHECK_SET_ID)
                .checked(subcategory.id == selectedCategoryId)
                .build()
        }
    }

    override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance {
        return GuidanceStylist.Guidance(
            getString(R.string.dvr_genre),
            null,
            null,
            null,
        )
    }

    override fun onGuidedActionClicked(action: GuidedAction) {
        // Action ids were assigned as row positions in onCreateActions, so toInt maps straight
        // back to the stored category id.
        val selectedCategoryId = categoryIdsMap.get(action.id.toInt())

        activity?.apply {
            val result = bundleOf(RESULT_CATEGORY_ID_EXTRA to selectedCategoryId)
            setFragmentResult(RESULT_KEY, result)
        }

        activity?.popBackStack()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val guidStepBackgroundView = view.findViewById<View>(R.id.guidedstep_background)

        guidStepBackgroundView.setBackgroundColor(getColorCompat(R.color.black_75))
    }

    companion object {
        private const val CHECK_SET_ID = GuidedAction.DEFAULT_CHECK_SET_ID

        /**
         * Callers listen for this key and read the chosen id under RESULT_CATEGORY_ID_EXTRA.
         */
        const val RESULT_KEY = "dvr_select_category_request_key"
        const val RESULT_CATEGORY_ID_EXTRA = "dvr_select_category_category_id"
    }
}
