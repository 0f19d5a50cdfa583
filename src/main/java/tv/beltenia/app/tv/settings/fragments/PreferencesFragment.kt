/*
 * Builds the main TV preferences screen as a leanback guided step, with two pickers holding
 * sub-action lists (channel card and quality) and five checkboxes, each seeded from
 * PreferencesContract. Focusing an item swaps the guidance description text. Clicking a checkbox
 * writes its state straight back to preferences. Picking a sub-action maps its title back to an
 * index in the cached title list, stores that index, and refreshes the parent row's description.
 */
package tv.beltenia.app.tv.settings.fragments

import android.os.Bundle

import androidx.leanback.app.GuidedStepSupportFragment
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction

import tv.beltenia.app.App
import tv.beltenia.app.R
import tv.beltenia.app.analytics.Crashlytics
import tv.beltenia.app.base.PreferencesContract
import tv.beltenia.app.player.models.Quality
import tv.beltenia.app.tv.channels.models.DisplayLogo

class PreferencesFragment : GuidedStepSupportFragment() {
    lateinit var preferences: PreferencesContract
    /**
     * Both lists are filled in onCreateActions and read again on sub-action clicks. A title's
     * position in its list is the value stored in preferences.
     */
    lateinit var qualityTitles: List<String>
    lateinit var displayLogoTitles: List<String>

    override fun onCreate(savedInstanceState: Bundle?) {
        // This is assigned before super.onCreate because GuidedStepSupportFragment builds its
        // actions during onCreate, and onCreateActions reads preferences.
        preferences = App.component.preferences()
        super.onCreate(savedInstanceState)

        Crashlytics.trackScreen(this)
    }

    override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance {
        val title = getString(R.string.main_preferences)
        return GuidanceStylist.Guidance(title, null, null, null)
    }

    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        // The stored preference is an index into these titles. getOrNull leaves the description
        // empty when the stored index is out of range, for example 5 with only 3 titles.
        displayLogoTitles = DisplayLogo.names(requireContext())
        val displayLogo = preferences.preferredDisplayLogo
        qualityTitles = Quality.names(requireContext())
        val quality = preferences.preferredQuality

        // Every sub-action here shares id 2, so onSubGuidedActionClicked tells the choices apart
        // by title, not by id.
        val tvPreferredChannelCardAction =
            GuidedAction.Builder(context).id(1L).title(getString(R.string.preferred_channel_card))
                .description(displayLogoTitles.getOrNull(displayLogo)).subActions(
                displayLogoTitles.map { title ->
                    GuidedAction.Builder(context).id(2L).title(title).build()
                }).build()
        val tvPreferredQualityAction =
            GuidedAction.Builder(context).id(3L).title(getString(R.string.preferred_quality))
                .description(qualityTitles.getOrNull(quality)).subActions(
                qualityTitles.map { title ->
                    GuidedAction.Builder(context).id(4L).title(title).build()
                }).build()
        // The checkbox ids 5 to 9 do not follow display order. The focus and click handlers switch
        // on the id, not on the position.
        val showChannelPreviewInProgrammeAction =
            GuidedAction.Builder(context).id(9L).title(getString(R.string.tv_channel_preview_in_programme)).checkSetId(GuidedAction.CHECKBOX_CHECK_SET_ID).build().apply {
                isChecked = preferences.tvIsChannelPreviewInProgramme
            }
        val showScoreAction =
            GuidedAction.Builder(context).id(8L).title(getString(R.string.show_score)).checkSetId(GuidedAction.CHECKBOX_CHECK_SET_ID).build().apply {
                isChecked = preferences.getIsShowScore()
            }
        val autoPlayAction =
            GuidedAction.Builder(context).id(5L).title(getString(R.string.tv_auto_play_title)).checkSetId(GuidedAction.CHECKBOX_CHECK_SET_ID).build().apply {
                isChecked = preferences.tvIsAutoPlay
            }
        val scaleToWidthAction =
            GuidedAction.Builder(context).id(6L).title(getString(R.string.tv_scale_to_width_title)).checkSetId(GuidedAction.CHECKBOX_CHECK_SET_ID).build().apply {
                isChecked = preferences.tvIsScaleToWidth
            }
        val backgroundPlaybackAction =
            GuidedAction.Builder(context).id(7L).title(getString(R.string.background_playback)).checkSetId(GuidedAction.CHECKBOX_CHECK_SET_ID).build().apply {
                isChecked = preferences.getIsBackgroundPlayback()
            }

        // The order matters: onSubGuidedActionClicked reads actions[0] as the channel card row and
        // actions[1] as the quality row.
        actions += listOfNotNull(
            tvPreferredChannelCardAction,
            tvPreferredQualityAction,
            showChannelPreviewInProgrammeAction,
            showScoreAction,
            autoPlayAction,
            scaleToWidthAction,
            backgroundPlaybackAction
        )
    }

    /**
     * Any other id leaves the current description text unchanged.
     */
    override fun onGuidedActionFocused(action: GuidedAction) {
        when (action.id) {
            5L -> {
                guidanceStylist.descriptionView.text = getString(R.string.tv_auto_play_description)
            }
            6L -> {
                guidanceStylist.descriptionView.text =
                    getString(R.string.tv_scale_to_width_description)
            }
            8L -> {
                guidanceStylist.descriptionView.text = getString(R.string.broadcasts_settings)
            }
            1L, 3L, 7L, 9L -> {
                guidanceStylist.descriptionView.text = null
            }
        }
    }

    /**
     * By the time this runs, leanback has already toggled the checkbox, so isChecked is the new
     * value. Ids 1 and 3 open sub-action lists and have no branch here.
     */
    override fun onGuidedActionClicked(action: GuidedAction) {
        when (action.id) {
            5L -> {
                preferences.tvIsAutoPlay = action.isChecked
            }
            6L -> {
                preferences.tvIsScaleToWidth = action.isChecked
            }
            7L -> {
                preferences.setIsBackgroundPlayback(action.isChecked)
            }
            8L -> {
                preferences.setIsShowScore(action.isChecked)
            }
            9L -> {
                preferences.tvIsChannelPreviewInProgramme = action.isChecked
            }
        }
    }

    override fun onSubGuidedActionClicked(action: GuidedAction): Boolean {
        when (action.id) {
            2L -> {
                // The title is mapped back to its index. For example, picking the third title
                // stores 2, and the row's description becomes that title.
                val displayLogo = displayLogoTitles.indexOf(action.title)
                preferences.preferredDisplayLogo = displayLogo

                val channelCardAction = actions[0]
                channelCardAction.description = displayLogoTitles[displayLogo]
                // The row must be notified of the change, or it keeps showing the old description.
                notifyActionChanged(0)
            }
            4L -> {
                val quality = qualityTitles.indexOf(action.title)
                preferences.preferredQuality = quality

                val qualityAction = actions[1]
                qualityAction.description = qualityTitles[quality]
                notifyActionChanged(1)
            }
        }
        // Returning true makes leanback collapse the sub-action list after a choice.
        return true
    }
}
