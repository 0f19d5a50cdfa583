/*
 * Routes one two-argument callback to one of two fragments by classId, casting the untyped
 * arguments to suit each branch. The grid branch takes a category id from a result Bundle, stores
 * it with its display name on DvrGridFragment and has the presenter load it. The other branch
 * anchors a popup of telecast actions to the view passed as p1.
 */
package tv.beltenia.app.tv.dvr.fragments

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import tv.beltenia.app.R
import tv.beltenia.app.base.views.ActionsPopup
import tv.beltenia.app.dvr.fragments.DvrSubcategoryFragment
import tv.beltenia.app.dvr.fragments.DvrSubcategoryFragmentLambda5
import tv.beltenia.app.dvr.fragments.DvrSubcategoryFragmentLambda6
import tv.beltenia.app.dvr.fragments.DvrSubcategoryFragmentLambda7
import tv.beltenia.app.dvr.models.DvrTelecast

// Handles two callbacks: classId 0 is the genre selection result of DvrGridFragment,
// any other classId shows the telecast actions popup of DvrSubcategoryFragment.
internal class DvrGridFragmentLambda5(
    private val classId: Int,
    private val fragment: Fragment
) : Function2<Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?) {
        when (classId) {
			0 -> {
				val gridFragment = fragment as DvrGridFragment
				val categoryId = (p2 as Bundle).getString("dvr_select_category_category_id")
				// A Bundle without the id key changes nothing and triggers no load.
				if (categoryId != null) {
					gridFragment.presenter.attachView(gridFragment)
					gridFragment.selectedCategoryId = categoryId
					// Example: the parent category's own id gives R.string.all, and a subcategory
					// id gives that subcategory's name. An unknown id, or null subcategories,
					// gives an empty name.
					gridFragment.selectedCategoryName = when (categoryId) {
						gridFragment.category.id -> gridFragment.getString(R.string.all)
						else -> (gridFragment.category.subcategories?.firstOrNull {
							it.id == categoryId
						}?.name).orEmpty()
					}

                    gridFragment.yandexMetrica.dvrChoiceGenre(gridFragment.category.name, gridFragment.selectedCategoryName)

					gridFragment.presenter.load(gridFragment.selectedCategoryId, false)
				}
			}
			else -> {
				val subcategoryFragment = fragment as DvrSubcategoryFragment
				val parentView = p1 as View
				val telecast = p2 as DvrTelecast
				val actions = ArrayList<ActionsPopup.Action>()
				// Watch needs a purchased telecast and an authorized user, otherwise Try free is
				// offered; Details is always added, so the popup gets two actions.
				if (telecast.isPurchased() && subcategoryFragment.authManager.isAuthorized()) {
					actions.add(ActionsPopup.Action(R.string.watch, null,
						DvrSubcategoryFragmentLambda6(subcategoryFragment, telecast)))
				} else {
					actions.add(ActionsPopup.Action(R.string.try_free, null,
						DvrSubcategoryFragmentLambda5(subcategoryFragment, telecast)))
				}
				actions.add(ActionsPopup.Action(R.string.details, null,
					DvrSubcategoryFragmentLambda7(subcategoryFragment, telecast)))
				ActionsPopup(parentView, actions)
			}
        }
    }
}
