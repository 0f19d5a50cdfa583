/*
 * Offers a light or dark theme choice as two checkbox guided actions, kept mutually exclusive by
 * hand. Clicking the option that is not yet selected stores the new value in preferences and flips
 * both checkmarks. Shortly afterwards it recreates the activity so the theme takes effect.
 */
package tv.beltenia.app.tv.settings.fragments

import tv.beltenia.app.base.ThemeManager

import javax.inject.Inject

import android.os.Bundle

import androidx.leanback.app.GuidedStepSupportFragment
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction

import tv.beltenia.app.App
import tv.beltenia.app.R
import tv.beltenia.app.analytics.Crashlytics
import tv.beltenia.app.base.PreferencesContract

class ThemeFragment : GuidedStepSupportFragment() {

    @Inject
    lateinit var themeManager: ThemeManager

    lateinit var preferences: PreferencesContract

    override fun onCreate(savedInstanceState: Bundle?) {
        // This is set before super.onCreate because the guided step builds its actions there, and
        // onCreateActions reads preferences.
        preferences = App.component.preferences()
        super.onCreate(savedInstanceState)

        Crashlytics.trackScreen(this)
    }

    override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance {
        val title = getString(R.string.theme_selection)
        return GuidanceStylist.Guidance(title, null, null, null)
    }

    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        // One stored flag drives both rows, so exactly one of them starts checked.
        val isLightTheme = preferences.tvIsLightTheme
        actions += listOfNotNull(
            GuidedAction.Builder(context).id(1L).title(getString(R.string.theme_light)).checked(isLightTheme)
                .checkSetId(GuidedAction.CHECKBOX_CHECK_SET_ID).build(),
            GuidedAction.Builder(context).id(2L).title(getString(R.string.theme_dark)).checked(!isLightTheme)
                .checkSetId(GuidedAction.CHECKBOX_CHECK_SET_ID).build()
        )
    }

    override fun onGuidedActionClicked(action: GuidedAction) {
        val isLightTheme = preferences.tvIsLightTheme
        when (action.id) {
            // Clicking the theme that is already active does nothing, which avoids a needless
            // activity recreate.
            1L -> if (!isLightTheme) this.setIsLightTheme(true)
            2L -> if (isLightTheme) this.setIsLightTheme(false)
        }
    }

    fun setIsLightTheme(isLightTheme: Boolean) {
        preferences.tvIsLightTheme = isLightTheme

        // actions[0] is the light row and actions[1] the dark row, following the order in
        // onCreateActions.
        actions[0].setChecked(isLightTheme)
        actions[1].setChecked(!isLightTheme)

        // Both rows are notified so the list redraws both checkmarks. If the view is already gone,
        // no recreate is posted.
        notifyActionChanged(0)
        notifyActionChanged(1)

        // apply the new theme after a short delay
        this.view?.postDelayed({ activity?.recreate() }, 300L)
    }
}
