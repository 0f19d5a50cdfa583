/*
 * Shows age control settings as a column of checkable buttons, one per AgeRestriction, and keeps
 * the checked button in line with the current restriction. onViewCreated builds the buttons and
 * wires the clicks, and onResume marks the button matching pinManager.ageRestriction. Tapping a
 * button starts a PIN check through pinDialogsManager, whose callback re-marks the buttons with
 * the tapped type. PIN restore goes through the presenter, which reports back through
 * showRestoreSuccess or showRestoreError.
 */
package tv.beltenia.app.pin.ageControl

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.view.allViews

import javax.inject.Inject

import tv.beltenia.app.App
import tv.beltenia.app.R
import tv.beltenia.app.analytics.Crashlytics
import tv.beltenia.app.base.mvp.BaseMvpFragment
import tv.beltenia.app.databinding.FragmentAgeControlSettingsBinding
import tv.beltenia.app.features.FeaturesManager
import tv.beltenia.app.pin.AgeRestriction
import tv.beltenia.app.pin.PinCheckingReason
import tv.beltenia.app.pin.PinDialogsManager
import tv.beltenia.app.pin.PinManager
import tv.beltenia.app.pin.views.AgeControlButton

class AgeControlSettingsFragment : BaseMvpFragment<AgeControlSettingsContract.View, AgeControlSettingsPresenter>(), AgeControlSettingsContract.View {
    private var _binding: FragmentAgeControlSettingsBinding? = null
    @Inject lateinit var pinManager: PinManager
    @Inject lateinit var pinDialogsManager: PinDialogsManager
    @Inject lateinit var featuresManager: FeaturesManager
    override lateinit var presenter: AgeControlSettingsPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs before the presenter is built and before any injected manager is used in
        // later callbacks.
        App.component.inject(this)
        this.presenter = AgeControlSettingsPresenter(App.component.providePinManager())
        Crashlytics.trackScreen(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        this._binding = FragmentAgeControlSettingsBinding.inflate(inflater, container, false)
        return this._binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        this.pinDialogsManager.onDestroyView()
    }

    /**
     * The checked state is read from pinManager again on each resume, so the screen matches the
     * stored restriction after returning from elsewhere.
     */
    override fun onResume() {
        super.onResume()
        showAgeRestriction(this.pinManager.ageRestriction)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = this._binding!!
        // Id 0 makes the shared listener treat this fragment as the settings screen and press
        // back.
        binding.toolbar.setNavigationOnClickListener(AgeControlSettingsClickListener(0, this))
        // Without the adult feature, only nonAdultValues get buttons, so adult levels cannot be
        // chosen here.
        val values = if (this.featuresManager.features.isHaveAdult) {
            AgeRestriction.values()
        } else {
            AgeRestriction.nonAdultValues
        }
        for (ageType in values) {
            val ageControlButton = AgeControlButton(requireContext())
            // The view id holds the restriction level; showAgeRestriction compares against it to
            // find which button to check.
            ageControlButton.id = ageType.level
            ageControlButton.title = getString(ageType.nameResourceId)
            val subtitle = when (ageType) {
                AgeRestriction.DISABLED -> R.string.age_control_disabled_details
                else -> null
            }
            ageControlButton.subtitle = subtitle?.let { getString(it) }
            ageControlButton.setOnClickListener {
                // The trailing lambda re-marks the buttons with this type; the PIN check itself is
                // left to pinDialogsManager.
                this.pinDialogsManager.askPinCheck(requireActivity(), PinCheckingReason.AgeControl(ageType)) {
                    showAgeRestriction(ageType)
                }
            }
            binding.layout.addView(ageControlButton, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        binding.changePinTextView.setOnClickListener {
            this.pinDialogsManager.showChangePin(requireActivity())
        }
        binding.forgotPinTextView.setOnClickListener {
            this.presenter.onRestoreButtonClick()
        }
    }

    fun showAgeRestriction(ageType: AgeRestriction) {
        val binding = this._binding!!
        // allViews walks the whole tree, so views that are not AgeControlButton are skipped by the
        // safe cast.
        for (view in binding.layout.allViews) {
            val ageControlButton = view as? AgeControlButton
            if (ageControlButton != null) {
                ageControlButton.setChecked(view.id == ageType.level)
            }
        }
    }

    override fun showRestoreSuccess() {
        // When the fragment is detached, context is null and no toast is shown.
        context?.let {
            Toast.makeText(it, R.string.pin_restore_success, Toast.LENGTH_SHORT).apply { show() }
        }
    }

    override fun showRestoreError(str: String?) {
        // A null message from the presenter falls back to the generic restore error text.
        val message = str ?: getString(R.string.pin_restore_error)
        context?.let {
            Toast.makeText(it, message, Toast.LENGTH_SHORT).apply { show() }
        }
    }

}
