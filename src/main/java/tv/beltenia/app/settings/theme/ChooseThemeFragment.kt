package tv.beltenia.app.settings.theme

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.Fragment
import javax.inject.Inject
import tv.beltenia.app.App
import tv.beltenia.app.analytics.Crashlytics
import tv.beltenia.app.base.PreferencesContract
import tv.beltenia.app.base.ThemeManager
import tv.beltenia.app.databinding.FragmentChooseThemeBinding

/**
 * Picks the app theme: system default, light or dark. The choice is stored under "theme", which
 * App reads at start, and applied at once.
 */
class ChooseThemeFragment : Fragment() {

    @Inject
    lateinit var preferences: PreferencesContract

    @Inject
    lateinit var themeManager: ThemeManager

    private var _binding: FragmentChooseThemeBinding? = null
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        App.component.inject(this)
        super.onCreate(savedInstanceState)

        Crashlytics.trackScreen(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentChooseThemeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setNavigationOnClickListener { activity?.onBackPressedDispatcher?.onBackPressed() }

        // Button order follows ThemeManager.themes: default, light, dark.
        val buttons = listOf(binding.systemThemeButton, binding.lightThemeButton, binding.darkThemeButton)
        buttons.forEachIndexed { index, button ->
            button.setOnClickListener { selectTheme(themeManager.themes[index]) }
        }
        updateChecked()
    }

    private fun selectTheme(theme: Int) {
        if (preferences.getInt("theme") == theme) return
        preferences.putInt("theme", theme)
        updateChecked()
        AppCompatDelegate.setDefaultNightMode(theme)
    }

    private fun updateChecked() {
        val index = themeManager.themes.indexOf(preferences.getInt("theme")).coerceAtLeast(0)
        binding.systemThemeButton.setChecked(index == 0)
        binding.lightThemeButton.setChecked(index == 1)
        binding.darkThemeButton.setChecked(index == 2)
    }
}
