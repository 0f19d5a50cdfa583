/*
 * Presents the TV login screen as a guided step. The guidance area shows a QR code and its pairing
 * code, and four actions open the email, phone, Yandex or registration flows. The presenter is
 * attached while the view exists and sends the QR back through showQr. Each sub-flow reports
 * completion through an activity-level fragment result, which this screen turns into popping
 * itself and sending login_request_key. Pressing back sends the same key with a canceled flag.
 */
package tv.beltenia.app.tv.auth.fragments

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import javax.inject.Inject
import tv.beltenia.app.App
import tv.beltenia.app.R
import tv.beltenia.app.analytics.Crashlytics
import tv.beltenia.app.auth.models.QrCode
import tv.beltenia.app.base.extensions.dip
import tv.beltenia.app.base.extensions.getColorCompat
import tv.beltenia.app.base.extensions.onBackPressed
import tv.beltenia.app.base.extensions.popBackStack
import tv.beltenia.app.base.extensions.setFragmentResult
import tv.beltenia.app.base.extensions.setFragmentResultListener
import tv.beltenia.app.base.extensions.visible
import tv.beltenia.app.base.utils.PicassoContract
import tv.beltenia.app.tv.auth.contracts.TvLoginContract
import tv.beltenia.app.tv.base.fragments.BaseGuidedStepSupportFragment
import tv.beltenia.app.tv.base.utils.replaceFragment

class LoginFragment : BaseGuidedStepSupportFragment(), TvLoginContract.View {

    @Inject
    lateinit var presenter: TvLoginContract.Presenter

    @Inject
    lateinit var picasso: PicassoContract

    override fun onCreate(savedInstanceState: Bundle?) {
        // Fills the lateinit presenter and picasso fields; this has to happen before
        // onViewCreated, which uses the presenter.
        App.component.inject(this)
        super.onCreate(savedInstanceState)
        Crashlytics.trackScreen(this)
        // Back pops this screen and reports login_request_key with login_is_canceled set, unlike
        // finishWithResult, which sends the key with no bundle.
        onBackPressed {
            activity?.popBackStack()
            activity?.setFragmentResult(
                "login_request_key",
                bundleOf("login_is_canceled" to true)
            )
        }
        // The listeners sit on the activity and are keyed to the result keys the actions hand to
        // their sub-fragments, so each completed email, SMS or register flow closes this screen
        // without a toast.
        activity?.setFragmentResultListener("email_login_request_key") { _, _ -> finishWithResult() }
        activity?.setFragmentResultListener("email_register_request_key") { _, _ -> finishWithResult() }
        activity?.setFragmentResultListener("enter_sms_code_request_key") { _, _ -> finishWithResult() }
        // The Yandex flow goes through finishSuccessfully instead, which adds the success toast
        // before closing.
        activity?.setFragmentResultListener("login_yandex_request_key") { _, _ ->
            finishSuccessfully()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Attached here and detached in onDestroyView, so presenter calls to showQr arrive only
        // while the guidance views exist.
        presenter.attachView(this)
        presenter.loadQr()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detachView()
    }

    override fun showQr(qrCode: QrCode) {
        // The cast requires the icon view's layout params to be RelativeLayout params; widening it
        // and adding a top margin gives room for the square QR image.
        val layoutParams = guidanceStylist.iconView.layoutParams as RelativeLayout.LayoutParams
        // Falls back to 0 when the fragment has no activity.
        val qrSize = activity?.dip(200) ?: 0
        layoutParams.width = qrSize
        layoutParams.setMargins(
            layoutParams.leftMargin,
            activity?.dip(72) ?: 0,
            layoutParams.rightMargin,
            layoutParams.bottomMargin
        )
        guidanceStylist.iconView.visible()
        guidanceStylist.iconView.setBackgroundColor(getColorCompat(R.color.tv_primary))
        picasso.load(qrCode.imageUrl).resize(qrSize, qrSize).into(guidanceStylist.iconView)

        // Pairs of '#' mark the bold text and the code; span offsets account for the removed markers
        val phoneSearchFrom = getString(R.string.tv_login_description_with_qr, qrCode.code)
        val spannableString = SpannableString(phoneSearchFrom.replace("#", ""))
        // Example: 'Go #here# code #42#' has markers at 3, 8, 15 and 18 and becomes 'Go here code
        // 42', so bold covers 3 until 7 ('here') and the code span covers 15-2=13 until 18-3=15
        // ('42').
        val indexOfBoldStart = phoneSearchFrom.indexOf("#")
        val indexOfBoldEnd = phoneSearchFrom.indexOf("#", indexOfBoldStart + 1)
        val indexOfCodeStart = phoneSearchFrom.indexOf("#", indexOfBoldEnd + 1)
        val indexOfCodeEnd = phoneSearchFrom.indexOf("#", indexOfCodeStart + 1)
        // With fewer than four markers no span is applied, and the plain description from
        // onCreateGuidance stays shown.
        if (indexOfBoldStart != -1 &&
            indexOfBoldEnd != -1 &&
            indexOfCodeStart != -1 &&
            indexOfCodeEnd != -1
        ) {
            spannableString.setSpan(
                StyleSpan(Typeface.BOLD),
                indexOfBoldStart,
                indexOfBoldEnd - 1,
                0,
            )
            // The code range gets two spans, 1.3 times larger text and bold, over exactly the same
            // offsets.
            spannableString.setSpan(
                RelativeSizeSpan(1.3f),
                indexOfCodeStart - 2,
                indexOfCodeEnd - 3,
                0,
            )
            spannableString.setSpan(
                StyleSpan(Typeface.BOLD),
                indexOfCodeStart - 2,
                indexOfCodeEnd - 3,
                0,
            )
            guidanceStylist.descriptionView.text = spannableString
            guidanceStylist.descriptionView.maxLines = 10
        }
    }

    /**
     * Gives the title and plain description shown until showQr swaps in the styled text; the icon
     * argument is null, so the icon view stays empty until showQr loads the QR into it.
     */
    override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance = GuidanceStylist.Guidance(
            getString(R.string.login),
            getString(R.string.tv_login_description),
            null,
            null
    )

    /**
     * The ids set here are the ones matched in onGuidedActionClicked, and the order added is the
     * order listed on screen.
     */
    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        val emailAction = GuidedAction.Builder(context).id(ACTION_EMAIL)
            .title(getString(R.string.tv_with_email)).build()
        val phoneAction = GuidedAction.Builder(context).id(ACTION_PHONE)
            .title(getString(R.string.tv_with_phone)).build()
        val yandexAction = GuidedAction.Builder(context).id(ACTION_YANDEX).icon(R.drawable.ic_yandex)
            .title(getString(R.string.tv_with_yandex)).build()
        val registerAction = GuidedAction.Builder(context).id(ACTION_REGISTER)
            .title(getString(R.string.do_register)).build()
        actions.add(emailAction)
        actions.add(phoneAction)
        actions.add(yandexAction)
        actions.add(registerAction)
    }

    override fun onGuidedActionClicked(action: GuidedAction) {
        when (action.id) {
            // Each branch passes a result key that matches a listener registered in onCreate, with
            // the pop flag set to false; phone and register both open TvRegisterFragment and
            // differ only in that key.
            ACTION_EMAIL -> activity?.replaceFragment(
                TvLoginFragment().apply {
                    arguments = bundleOf("RESULT_KEY_EXTRA" to "email_login_request_key", "POP_ON_SUCCESS_EXTRA" to false)
                }
            )
            ACTION_PHONE -> activity?.replaceFragment(
                TvRegisterFragment().apply {
                    arguments = bundleOf("resultKey" to "enter_sms_code_request_key", "popOnSuccess" to false)
                }
            )
            // LoginYandexFragment pops back to this screen's back stack entry and then reports
            // through login_yandex_request_key.
            ACTION_YANDEX -> activity?.replaceFragment(LoginYandexFragment.create())
            ACTION_REGISTER -> activity?.replaceFragment(
                TvRegisterFragment().apply {
                    arguments = bundleOf("resultKey" to "email_register_request_key", "popOnSuccess" to false)
                }
            )
        }
    }

    override fun finishSuccessfully() {
        context?.let { Toast.makeText(it, R.string.login_successfully, Toast.LENGTH_SHORT).show() }
        finishWithResult()
    }

    private fun finishWithResult() {
        // Pops first and then sends the result without a bundle, which tells listeners apart from
        // the canceled result sent on back.
        activity?.popBackStack()
        activity?.setFragmentResult("login_request_key")
    }

    companion object {
        private const val ACTION_EMAIL = 1L
        private const val ACTION_PHONE = 2L
        private const val ACTION_YANDEX = 4L
        private const val ACTION_REGISTER = 5L

        fun create(): LoginFragment = LoginFragment()
    }
}
