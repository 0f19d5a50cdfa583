/*
 * Shows a QR code, loaded by the presenter, for signing in through Yandex in a view-bound layout
 * instead of a guided step. The presenter is attached for the view's lifetime and calls showQr.
 * When sign-in completes it calls finishSuccessfully, which returns to the LoginFragment entry and
 * notifies it through login_yandex_request_key.
 */
package tv.beltenia.app.tv.auth.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import javax.inject.Inject
import tv.beltenia.app.App
import tv.beltenia.app.analytics.Crashlytics
import tv.beltenia.app.auth.models.QrCode
import tv.beltenia.app.base.extensions.dip
import tv.beltenia.app.base.extensions.setFragmentResult
import tv.beltenia.app.base.utils.PicassoContract
import tv.beltenia.app.databinding.TvFragmentLoginYandexBinding
import tv.beltenia.app.tv.auth.contracts.LoginYandexContract

class LoginYandexFragment : Fragment(), LoginYandexContract.View {

    @Inject
    lateinit var presenter: LoginYandexContract.Presenter

    @Inject
    lateinit var picasso: PicassoContract

    /**
     * Non-null only between onCreateView and onDestroyView; reading binding outside that window
     * throws.
     */
    private var _binding: TvFragmentLoginYandexBinding? = null
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        App.component.inject(this)
        super.onCreate(savedInstanceState)
        Crashlytics.trackScreen(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = TvFragmentLoginYandexBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.attachView(this)
        presenter.loadQr()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detachView()
        // Released so the fragment does not keep the destroyed view hierarchy.
        _binding = null
    }

    override fun showQr(qrCode: QrCode) {
        val qrSize = activity?.dip(200) ?: 0
        picasso.load(qrCode.imageUrl).resize(qrSize, qrSize).into(binding.qrImageView)
    }

    override fun finishSuccessfully() {
        // Flag 0 pops every entry above the one named after LoginFragment and leaves that screen
        // on top; if no entry has that name, nothing is popped.
        activity?.supportFragmentManager?.popBackStackImmediate(
            LoginFragment::class.java.simpleName, 0
        )
        activity?.setFragmentResult("login_yandex_request_key")
    }

    companion object {
        fun create(): LoginYandexFragment = LoginYandexFragment()
    }
}
