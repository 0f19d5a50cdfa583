/*
 * Settings screen that shows the signed-in profile's login, billing id and a QR code bitmap, or an
 * error with a retry button. The fragment is the view for a presenter built from the auth manager.
 * Once its view exists, it attaches itself and asks for the profile, and the presenter answers
 * through showLoading, showContent or showError. The binding lives only between onCreateView and
 * onDestroyView, and the presenter is detached before the binding is cleared.
 */
package tv.beltenia.app.tv.settings.fragments

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import tv.beltenia.app.App
import tv.beltenia.app.analytics.Crashlytics
import tv.beltenia.app.auth.models.Profile
import tv.beltenia.app.auth.models.usernameWithSuperUser
import tv.beltenia.app.base.extensions.gone
import tv.beltenia.app.base.extensions.onBackPressed
import tv.beltenia.app.base.extensions.popBackStack
import tv.beltenia.app.base.extensions.visible
import tv.beltenia.app.databinding.TvViewBalanceBinding
import tv.beltenia.app.settings.contracts.BalanceContract
import tv.beltenia.app.settings.presenters.BalancePresenter

class BalanceFragment : Fragment(), BalanceContract.View {

    private lateinit var presenter: BalancePresenter
    private var _binding: TvViewBalanceBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, while _binding is null.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        presenter = BalancePresenter(App.component.authManager())
        super.onCreate(savedInstanceState)
        Crashlytics.trackScreen(this)
        // If the fragment is detached, activity is null and nothing is popped.
        onBackPressed {
            activity?.popBackStack()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = TvViewBalanceBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching before nulling _binding means the presenter no longer holds this view once the
        // binding is gone.
        presenter.detachView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.attachView(this)
        presenter.loadProfile()
    }

    override fun showContent(profile: Profile, qrCode: Bitmap) {
        binding.loadingProgressBar.gone()
        binding.linearLayout.visible()
        binding.errorLayout.gone()
        binding.loginTextView.text = profile.usernameWithSuperUser(requireContext())
        binding.idTextView.text = profile.billingId
        binding.qrImageView.setImageBitmap(qrCode)
        // Puts focus on the close button so a single select press leaves the screen.
        binding.closeButton.requestFocus()
        binding.closeButton.setOnClickListener {
            activity?.popBackStack()
        }
    }

    override fun showError() {
        binding.refreshButton.requestFocus()
        // Each error replaces the listener, and a retry reloads the profile, which returns through
        // one of these show methods.
        binding.refreshButton.setOnClickListener { presenter.loadProfile() }
        binding.errorLayout.visible()
        binding.loadingProgressBar.gone()
        binding.linearLayout.gone()
    }

    override fun showLoading() {
        binding.loadingProgressBar.visible()
        binding.linearLayout.gone()
        binding.errorLayout.gone()
    }
}
