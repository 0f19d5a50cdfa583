package tv.beltenia.app.settings.broadcastsettings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import javax.inject.Inject
import tv.beltenia.app.App
import tv.beltenia.app.analytics.Crashlytics
import tv.beltenia.app.base.PreferencesContract
import tv.beltenia.app.databinding.FragmentBroadcastSettingsBinding

/**
 * Settings of sport broadcasts: whether the score is shown.
 */
class BroadcastSettingsFragment : Fragment() {

    @Inject
    lateinit var preferences: PreferencesContract

    private var _binding: FragmentBroadcastSettingsBinding? = null
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        App.component.inject(this)
        super.onCreate(savedInstanceState)

        Crashlytics.trackScreen(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentBroadcastSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setNavigationOnClickListener { activity?.onBackPressedDispatcher?.onBackPressed() }

        binding.showScorePreferenceView.setSwitchVisible(true)
        binding.showScorePreferenceView.isSwitchChecked = preferences.getIsShowScore()
        binding.showScorePreferenceView.onSwitchChecked = { preferences.setIsShowScore(it) }
    }
}
