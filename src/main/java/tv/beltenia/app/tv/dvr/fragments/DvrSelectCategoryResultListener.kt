package tv.beltenia.app.tv.dvr.fragments

import android.os.Bundle
import tv.beltenia.app.R

class DvrSelectCategoryResultListener(private val fragment: DvrGridFragment) :
    (String, Bundle) -> Unit {
    override fun invoke(requestKey: String, bundle: Bundle) = Unit.also {
        // A missing id leaves selection and loaded content unchanged.
        val categoryId = bundle.getString(DvrSelectCategoryFragment.RESULT_CATEGORY_ID_EXTRA)
        if (categoryId != null) {
            // The view is attached again before load, since the result can arrive while the
            // presenter has no view.
            fragment.presenter.attachView(fragment)
            fragment.selectedCategoryId = categoryId
            // The parent category's own id stands for "all"; an id absent from the subcategories
            // gives an empty name.
            fragment.selectedCategoryName = if (categoryId == fragment.category.id) {
                fragment.getString(R.string.all)
            } else {
                fragment.category.subcategories
                    ?.firstOrNull { it.id == categoryId }
                    ?.name
                    ?: ""
            }
            fragment.yandexMetrica.dvrChoiceGenre(fragment.category.name, fragment.selectedCategoryName)
            // Reloads for the chosen id only after the name is set and the choice is reported.
            fragment.presenter.load(fragment.selectedCategoryId, false)
        }
    }
}
