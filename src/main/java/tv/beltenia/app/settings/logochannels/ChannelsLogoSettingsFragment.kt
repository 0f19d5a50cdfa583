/*
 * Builds a settings screen with one runtime-created radio button per name from DisplayLogo.names,
 * and stores the clicked option's index in preferences. Preferences are fetched in onCreate, so
 * they are ready when onViewCreated reads the stored choice to pre-check a button. The view
 * binding exists only between onCreateView and onDestroyView.
 */
package tv.beltenia.app.settings.logochannels

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup

import androidx.fragment.app.Fragment

import kotlin.math.min

import tv.beltenia.app.App
import tv.beltenia.app.analytics.Crashlytics
import tv.beltenia.app.base.PreferencesContract
import tv.beltenia.app.base.extensions.dipF
import tv.beltenia.app.databinding.FragmentChannelsLogoSettingsBinding
import tv.beltenia.app.tv.channels.models.DisplayLogo

class ChannelsLogoSettingsFragment : Fragment() {

    /**
     * Cleared in onDestroyView so the fragment does not hold the destroyed view tree; binding
     * throws if read outside that window.
     */
    private var _binding: FragmentChannelsLogoSettingsBinding? = null
    private val binding get() = _binding!!

    lateinit var preferences: PreferencesContract

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        preferences = App.component.preferences

        Crashlytics.trackScreen(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FragmentChannelsLogoSettingsBinding.inflate(inflater, container, false)
            .also { _binding = it }
            .root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }

        val options: List<String> = DisplayLogo.names(requireContext())
        // Clamped to at most 1. A stored 3 checks the button at index 1, and a negative value
        // checks none.
        val preferredDisplayLogo = min(preferences.preferredDisplayLogo, 1)

        for ((index, option) in options.withIndex()) {
            val radioButton = RadioButton(requireContext())
            radioButton.id = View.generateViewId()
            radioButton.text = option
            radioButton.gravity = Gravity.CENTER_VERTICAL
            radioButton.textSize = 15f
            radioButton.isChecked = preferredDisplayLogo == index

            // Saves the list position rather than the label, so the order of DisplayLogo.names
            // decides what each stored number refers to.
            radioButton.setOnClickListener {
                preferences.preferredDisplayLogo = index
            }

            // Row height comes from dipF(56) on the host activity, or 0 when the fragment has no
            // activity.
            binding.radioGroup.addView(radioButton, RadioGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                activity?.dipF(56)?.toInt() ?: 0))
        }
    }

}
