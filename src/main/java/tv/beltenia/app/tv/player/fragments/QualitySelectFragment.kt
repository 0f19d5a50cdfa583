/*
 * Lists the qualities passed in its arguments as a Leanback guided-step dialog and reports the
 * clicked one to the activity. create fills the bundle that the two argument delegates read back.
 * Each action takes its quality's ordinal as id, and the click handler turns that id back into a
 * Quality, posts it under quality_select_request_key, then pops the back stack. Focus changes post
 * the same key without a bundle argument.
 */
package tv.beltenia.app.tv.player.fragments

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.leanback.app.GuidedStepSupportFragment
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import tv.beltenia.app.R
import tv.beltenia.app.analytics.Crashlytics
import tv.beltenia.app.base.extensions.args
import tv.beltenia.app.base.extensions.getColorCompat
import tv.beltenia.app.base.extensions.popBackStack
import tv.beltenia.app.base.extensions.setFragmentResult
import tv.beltenia.app.player.models.Quality

/**
 * Диалог выбора качества видео.
 */
class QualitySelectFragment : GuidedStepSupportFragment() {

    private val qualities: List<Quality> by args<List<Quality>>("QUALITY_EXTRA")

    private val selectedQuality: Quality? by args<Quality?>("SELECTED_QUALITY_EXTRA")

    private var newQuality: Quality? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Crashlytics.trackScreen(this)
    }

    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        // All actions share check set 1, so they behave as one radio group; only the entry equal
        // to selectedQuality starts checked, and none does when it is null.
        actions += qualities.map { quality ->
            GuidedAction
                .Builder(requireContext())
                .id(quality.ordinal.toLong())
                .title(getString(quality.nameRes))
                .checkSetId(1)
                .checked(quality == selectedQuality)
                .build()
        }
    }

    override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance {
        return GuidanceStylist.Guidance(getString(R.string.tv_quality_select), null, null, null)
    }

    override fun onGuidedActionClicked(action: GuidedAction) {
        // Indexes Quality.values() with the ordinal stored as id in onCreateActions, so an id of 2
        // returns the enum's third constant.
        newQuality = Quality.values()[action.id.toInt()]
        activity?.let {
            it.setFragmentResult("quality_select_request_key", bundleOf("quality_select_quality" to newQuality))
        }
        activity?.let { activity -> activity.popBackStack() }
    }

    override fun onGuidedActionFocused(action: GuidedAction?) {
        activity?.let { activity -> activity.setFragmentResult("quality_select_request_key") }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.guidedstep_background).setBackgroundColor(
            getColorCompat(R.color.black_75)
        )
    }

    companion object {
        fun create(qualities: List<Quality>, selectedQuality: Quality?) = QualitySelectFragment().apply {
            // ArrayList gives bundleOf a concrete Serializable list type to store.
            arguments = bundleOf(
                "QUALITY_EXTRA" to ArrayList(qualities),
                "SELECTED_QUALITY_EXTRA" to selectedQuality,
            )
        }
    }

}
