/*
 * Shows a two-choice settings step for whether adult channels are hidden, backed by the tvIsAdult
 * preference. Dependencies are injected in onCreate before the base class builds its actions,
 * because onCreateActions reads the injected preferences. Clicking a choice saves it, moves the
 * check mark to that choice, and clears the channel repository cache.
 */
package tv.beltenia.app.tv.settings.fragments


import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.leanback.app.GuidedStepSupportFragment
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import javax.inject.Inject
import tv.beltenia.app.App
import tv.beltenia.app.R
import tv.beltenia.app.analytics.Crashlytics
import tv.beltenia.app.base.PreferencesContract
import tv.beltenia.app.channels.repos.ChannelsRepository

/**
 * Settings step that lets the user hide or show adult channels
 */
class AdultFragment : GuidedStepSupportFragment() {


    @Inject
    lateinit var preferences: PreferencesContract

    @Inject
    lateinit var channelsRepository: ChannelsRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run before super.onCreate, which builds the actions and so reads preferences.
        App.component.inject(this)
        super.onCreate(savedInstanceState)
        Crashlytics.trackScreen(this)
    }

    override fun onCreateGuidanceStylist(): GuidanceStylist {
        return object : GuidanceStylist() {
            override fun onCreateView(
                inflater: LayoutInflater?,
                container: ViewGroup?,
                guidance: GuidanceStylist.Guidance?
            ): View? {
                val view = super.onCreateView(inflater, container, guidance)
                // Lets the guidance title wrap onto up to three lines.
                titleView.maxLines = 3
                return view
            }
        }
    }

    override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance {
        return GuidanceStylist.Guidance(getString(R.string.adult_hide), null, null, null)
    }

    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        // The preference records "show", so "hide" is its inverse, and exactly one of the two
        // actions starts checked.
        val adultHide = !preferences.tvIsAdult

        actions.addAll(
            listOf(
                GuidedAction.Builder(context)
                    .id(1L)
                    .title(getString(R.string.hide))
                    .checked(adultHide)
                    .checkSetId(GuidedAction.CHECKBOX_CHECK_SET_ID)
                    .build(),
                GuidedAction.Builder(context)
                    .id(2L)
                    .title(getString(R.string.show))
                    .checked(!adultHide)
                    .checkSetId(GuidedAction.CHECKBOX_CHECK_SET_ID)
                    .build()
            )
        )
    }

    override fun onGuidedActionClicked(action: GuidedAction) {
        // Id 2 is Show, so choosing Show stores true and choosing Hide (id 1) stores false.
        val isAdult = action.id == 2L
        preferences.tvIsAdult = isAdult
        // Indexes 0 and 1 follow the order the actions were added, Hide then Show, and each change
        // is notified so that row redraws.
        actions[0].isChecked = !isAdult
        notifyActionChanged(0)

        actions[1].isChecked = isAdult
        notifyActionChanged(1)
        // Drops cached channel data so it is not reused after the adult setting changes.
        channelsRepository.cache.clear()
    }


}
