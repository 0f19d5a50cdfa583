package tv.beltenia.app.tv.base.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.leanback.app.GuidedStepSupportFragment
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import androidx.lifecycle.ViewModelProvider

/**
 * Base of the TV guided-step screens: it lays a [TvLoadingStateView] over the guided step and
 * holds the injected view model factory.
 */
abstract class BaseGuidedStepSupportFragment : GuidedStepSupportFragment() {

    lateinit var viewModelFactory: ViewModelProvider.Factory

    lateinit var loadingStateView: TvLoadingStateView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val guidedStepView = super.onCreateView(inflater, container, savedInstanceState) ?: return null
        loadingStateView = TvLoadingStateView(guidedStepView.context)
        // The loading view is drawn over the guidance and the actions
        return FrameLayout(guidedStepView.context).apply {
            addView(guidedStepView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            addView(loadingStateView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance = onCreateGuidance()

    /**
     * The guidance of a step that needs no saved state; empty unless overridden.
     */
    open fun onCreateGuidance(): GuidanceStylist.Guidance = GuidanceStylist.Guidance("", "", "", null)

    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        onCreateActions(actions)
    }

    /**
     * The actions of a step that needs no saved state; by default the [ArrayList] form below.
     */
    open fun onCreateActions(actions: MutableList<GuidedAction>) {
        // Leanback hands over an ArrayList
        if (actions is ArrayList<GuidedAction>) {
            onCreateActions(actions)
        }
    }

    open fun onCreateActions(actions: ArrayList<GuidedAction>) {
    }

    /**
     * Marks this step as one that replaces the step before it (written into the arguments, so
     * call it after they are set).
     */
    fun setUiStyle() {
        uiStyle = UI_STYLE_REPLACE
    }

    /**
     * Runs [action] once the current view has handled its pending layout; does nothing when the
     * view is gone by then.
     */
    fun postToCurrentView(action: () -> Unit) {
        val currentView = view ?: return
        currentView.post {
            if (view === currentView) {
                action()
            }
        }
    }
}
