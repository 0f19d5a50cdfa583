/*
 * Shows a QR code for login and finishes authentication when the presenter reports success. The
 * presenter is built in onCreate, attached in onViewCreated, and then asked to load the QR. It
 * calls back through showQr and finishSuccessfully. It is detached in onDestroyView, just before
 * the binding is cleared.
 */
package tv.beltenia.app.tv.auth.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import coil3.load

import tv.beltenia.app.App
import tv.beltenia.app.R
import tv.beltenia.app.analytics.Crashlytics
import tv.beltenia.app.auth.models.QrCode
import tv.beltenia.app.base.extensions.args
import tv.beltenia.app.base.extensions.dipF
import tv.beltenia.app.databinding.TvFragmentLoginYandexBinding
import tv.beltenia.app.tv.auth.contracts.TvLoginYandexContract
import tv.beltenia.app.tv.auth.presenters.TvYandexLoginPresenter

class TvLoginYandexFragment : Fragment(), TvLoginYandexContract.View {
    /**
     * Non-null only between onCreateView and onDestroyView; the binding getter throws outside that
     * window.
     */
    private var _binding: TvFragmentLoginYandexBinding? = null

    private val binding
        get() = _binding!!

    private val resultKey: String by args(RESULT_KEY_EXTRA)
    /**
     * Defaults to true when the argument is absent.
     */
    private val popOnSuccess: Boolean by args(POP_ON_SUCCESS_EXTRA, true)

    private lateinit var presenter: TvYandexLoginPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        // One presenter per fragment instance, created before super.onCreate runs.
        this.presenter = TvYandexLoginPresenter(
            api = App.component.getAuthApi(),
            authManager = App.component.getAuthManager(),
            appsFlyer = App.component.appsFlyerService,
            yandexMetrica = App.component.yandexMetric,
        )
        super.onCreate(savedInstanceState)
        Crashlytics.trackScreen(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TvFragmentLoginYandexBinding.inflate(inflater, container, false).also {
            _binding = it
        }.root

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detachView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        presenter.attachView(this)

        // Loading starts only once the view is attached, so showQr has a binding to draw into.
        presenter.loadQr()
    }

    override fun showQr(qrCode: QrCode) {
        binding.qrImageView.load(qrCode.imageUrl) {
            // The target is 200 dip converted through the activity; with no attached activity the
            // size falls back to 0.
            val size = activity?.run { dipF(200).toInt() } ?: 0
            size(size)
        }
    }

    /**
     * Hands completion to the login fragment, using the result key and pop flag from the
     * arguments; requireActivity throws if the fragment is detached.
     */
    override fun finishSuccessfully(): Unit = TvLoginFragment.completeAuthentication(
        requireActivity(),
        resultKey = resultKey,
        popOnSuccess = popOnSuccess,
    )

    companion object {
        private const val RESULT_KEY_EXTRA = "RESULT_KEY_EXTRA"
        private const val POP_ON_SUCCESS_EXTRA = "POP_ON_SUCCESS_EXTRA"
    }
}
