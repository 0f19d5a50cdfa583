/*
 * Shows the app's playback and display settings screen and keeps it in step with
 * PreferencesContract. Stored values are pushed into the switches and summaries in
 * onViewStateRestored, and the switch states are written back in onPause, so the store is updated
 * each time the screen leaves the foreground. The quality and channel-logo rows hand off to a
 * dialog and a separate fragment.
 */
package tv.beltenia.app.settings.mainsettings

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import javax.inject.Inject
import tv.beltenia.app.App
import tv.beltenia.app.analytics.Crashlytics
import tv.beltenia.app.base.PreferencesContract
import tv.beltenia.app.base.mvp.getMainActivity
import tv.beltenia.app.databinding.FragmentVideoSettingsBinding
import tv.beltenia.app.player.models.Quality
import tv.beltenia.app.player.services.PlaybackService
import tv.beltenia.app.settings.logochannels.ChannelsLogoSettingsFragment
import tv.beltenia.app.tv.channels.models.DisplayLogo

class MainSettingsFragment : Fragment() {

    @Inject
    lateinit var preferences: PreferencesContract
    /**
     * Holds the inflated layout only while the view exists; every !! access relies on being called
     * between onCreateView and onDestroyView.
     */
    private var _binding: FragmentVideoSettingsBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must happen here, before any callback reads preferences, or the lateinit
        // access throws.
        App.component.inject(this)

        Crashlytics.trackScreen(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentVideoSettingsBinding.inflate(inflater, container, false)
        return _binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the view hierarchy be collected while the fragment instance
        // survives, for example on the back stack.
        _binding = null
    }

    override fun onPause() {
        super.onPause()

        // onPause runs before onDestroyView, so the binding is still set here.
        preferences.setIsDataSavings(_binding!!.dataSavingsPreferenceView.isSwitchChecked)

        preferences.setIsBackgroundPlayback(_binding!!.backgroundPlaybackPreferenceView.isSwitchChecked)
        preferences.setIsAutoPlay(_binding!!.autoPlayPreferenceView.isSwitchChecked)
        preferences.setIsControlVolumeBrightness(_binding!!.controlVolumeBrightnessPreferenceView.isSwitchChecked)
        preferences.setIsPiPEnabled(_binding!!.pictureInPicturePreferenceView.isSwitchChecked)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Any toggle of this switch stops PlaybackService, whichever way it was flipped.
        _binding!!.backgroundPlaybackPreferenceView.onSwitchChecked = {
            val context = requireContext()
            context.stopService(Intent(context, PlaybackService::class.java))
        }

        _binding!!.preferredQualityPreferenceView.setOnClickListener {
            QualitySettingsDialog().show(childFragmentManager, "qualitySettingsDialog")
        }

        _binding!!.preferredChannelLogoPreferenceView.setOnClickListener {
            getMainActivity()?.replaceFragment(ChannelsLogoSettingsFragment())
        }

        _binding!!.toolbar.setNavigationOnClickListener {
            activity?.onBackPressedDispatcher?.onBackPressed()
        }

        // Oreo is API 26; on older devices the row is hidden, though onPause still saves its
        // switch value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            _binding!!.pictureInPicturePreferenceView.visibility = View.VISIBLE
        } else {
            _binding!!.pictureInPicturePreferenceView.visibility = View.GONE
        }
    }

    /**
     * This runs after onViewCreated, so stored preferences overwrite any checked state the views
     * restored themselves.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        _binding!!.dataSavingsPreferenceView.isSwitchChecked = preferences.getIsDataSavings()

        _binding!!.backgroundPlaybackPreferenceView.isSwitchChecked = preferences.getIsBackgroundPlayback()
        _binding!!.autoPlayPreferenceView.isSwitchChecked = preferences.getIsAutoPlay()
        _binding!!.controlVolumeBrightnessPreferenceView.isSwitchChecked = preferences.getIsControlVolumeBrightness()
        _binding!!.pictureInPicturePreferenceView.isSwitchChecked = preferences.getIsPiPEnabled()

		// getOrNull leaves the summary null when the stored index falls outside the names list,
		// for example index 4 with three names, instead of throwing.
		_binding!!.preferredQualityPreferenceView.summary = Quality.names(requireContext()).getOrNull(preferences.preferredQuality)
		_binding!!.preferredChannelLogoPreferenceView.summary = DisplayLogo.names(requireContext()).getOrNull(preferences.preferredDisplayLogo)
    }
}
