/*
 * Shows one onboarding page: title, description and image come from the page object in the
 * fragment's arguments, and an optional login button opens the login screen in the main activity.
 * The image scale type depends on orientation and on the page's bottom-alignment flag, and it is
 * set when the view is created and again on configuration changes. The binding exists only between
 * onCreateView and onDestroyView.
 */
package tv.beltenia.app.main.fragments

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.fragment.app.Fragment

import tv.beltenia.app.auth.fragments.LoginFragment
import tv.beltenia.app.base.extensions.args
import tv.beltenia.app.base.extensions.setVisible
import tv.beltenia.app.databinding.FragmentOnboardingPageBinding
import tv.beltenia.app.main.activities.MainActivity
import tv.beltenia.app.main.models.OnboardingPage

class OnboardingPageFragment : Fragment() {

    companion object {
        const val ONBOARDING_PAGE_EXTRA: String = "ONBOARDING_PAGE_EXTRA"
    }

    /**
     * Read from the arguments under ONBOARDING_PAGE_EXTRA, which the adapter sets when it creates
     * the fragment.
     */
    val page: OnboardingPage by args(ONBOARDING_PAGE_EXTRA)

    /**
     * Non-null only while the view exists.
     */
    var _binding: FragmentOnboardingPageBinding? = null

    /**
     * Recomputes the scale type for the new orientation while keeping the existing view.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        setupImageViewScaleType(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
    }

    /**
     * In portrait, a bottom-aligned page gets FIT_END, which pins the image to the bottom edge. In
     * landscape, and for any other page, the image is centred.
     */
    fun setupImageViewScaleType(isPortrait: Boolean) {
        if (isPortrait && page.isImageBottomAligned) {
            binding.imageView.scaleType = ImageView.ScaleType.FIT_END
        } else {
            binding.imageView.scaleType = ImageView.ScaleType.FIT_CENTER
        }
    }

    /**
     * Throws if used before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentOnboardingPageBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference so the destroyed view hierarchy is not kept alive by the fragment.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.titleTextView.setText(page.titleResId)
        binding.descriptionTextView.setText(page.descriptionResId)
        binding.imageView.setImageResource(page.imageResId)

        // Sets the starting scale type from the current configuration, since
        // onConfigurationChanged covers only later changes.
        setupImageViewScaleType(resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT)
        binding.doLoginButton.setVisible(page.isLoginVisible)
        // Login opens in the main activity; elsewhere the button does nothing.
        binding.doLoginButton.setOnClickListener { (activity as? MainActivity)?.replaceFragment(LoginFragment.create()) }
    }

}
