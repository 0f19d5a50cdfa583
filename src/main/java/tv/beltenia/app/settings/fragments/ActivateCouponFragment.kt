package tv.beltenia.app.settings.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.ViewModelProvider
import tv.beltenia.app.App
import tv.beltenia.app.R
import tv.beltenia.app.analytics.Crashlytics
import tv.beltenia.app.api.models.ApiException
import tv.beltenia.app.base.extensions.gone
import tv.beltenia.app.base.extensions.visible
import tv.beltenia.app.base.mvp.BaseMvpFragment
import tv.beltenia.app.databinding.FragmentActivateCouponBinding
import tv.beltenia.app.settings.contracts.ActivateCouponContract
import tv.beltenia.app.settings.presenters.ActivateCouponPresenter

/**
 * Takes a coupon code and activates it for the signed-in user.
 */
class ActivateCouponFragment : BaseMvpFragment<ActivateCouponContract.View, ActivateCouponContract.Presenter>(),
    ActivateCouponContract.View {

    override val presenter: ActivateCouponContract.Presenter by lazy {
        ViewModelProvider(this, viewModelFactory)[ActivateCouponPresenter::class.java]
    }

    private var _binding: FragmentActivateCouponBinding? = null
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        App.component.inject(this)
        super.onCreate(savedInstanceState)

        Crashlytics.trackScreen(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentActivateCouponBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setNavigationOnClickListener { activity?.onBackPressedDispatcher?.onBackPressed() }

        binding.activateButton.isEnabled = false
        binding.couponEditText.doAfterTextChanged {
            binding.couponTextInputLayout.error = null
            binding.activateButton.isEnabled = !it.isNullOrBlank()
        }
        binding.activateButton.setOnClickListener {
            presenter.activateCoupon(binding.couponEditText.text.toString().trim())
        }
    }

    override fun showLoading() {
        binding.progressBar.visible()
        binding.contentGroup.gone()
    }

    override fun activateFailed(error: ApiException) {
        binding.progressBar.gone()
        binding.contentGroup.visible()
        binding.couponTextInputLayout.error = error.metadata?.details ?: getString(R.string.coupon_activation_failed)
    }

    override fun activateSuccessfully() {
        binding.progressBar.gone()
        binding.contentGroup.visible()
        context?.let { Toast.makeText(it, R.string.coupon_activated, Toast.LENGTH_SHORT).show() }
        activity?.onBackPressedDispatcher?.onBackPressed()
    }
}
