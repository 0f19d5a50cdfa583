/*
 * Drives the site payment screen. load initializes a payment on the server, stores its id, starts
 * a timer whose block checks the payment status, and shows a QR code built from the response. An
 * approved status clears caches and finishes the view. cancelPayment and detachView both stop the
 * timer, but only cancelPayment sends a cancel request for the stored id.
 */
package tv.beltenia.app.payment.presenters

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import tv.beltenia.app.api.models.toApiException
import tv.beltenia.app.auth.contracts.AuthManagerContract
import tv.beltenia.app.base.cache.CachesManager
import tv.beltenia.app.base.mvp.BasePresenter
import tv.beltenia.app.base.utils.QrCodeBitmapFactory
import tv.beltenia.app.base.utils.Timer
import tv.beltenia.app.debug.DebugLog
import tv.beltenia.app.payment.PaymentApiContract
import tv.beltenia.app.payment.contracts.SitePaymentContract
import tv.beltenia.app.payment.models.Offer
import tv.beltenia.app.payment.models.Payment
import tv.beltenia.app.sber.SberDeviceIdProvider

/** Log tag of the site payment flow. */
internal const val PAY_SITE = "PAY_SITE"

class SitePaymentPresenter(
    val api: PaymentApiContract,
    val authManager: AuthManagerContract,
    private val appScope: CoroutineScope,
    sberDeviceIdProvider: SberDeviceIdProvider,
) : BasePresenter<SitePaymentContract.View>(), SitePaymentContract.Presenter {

    /**
     * Set after a successful init and cleared on approval or on cancel; null means there is
     * nothing to cancel.
     */
    private var paymentId: String? = null

    private val checkPaymentTimer = Timer()

    /**
     * Only stops the status checks: the payment stays open on the server and paymentId is kept.
     */
    override fun detachView() {
        super.detachView()
        checkPaymentTimer.stop()
    }

    /**
     * Stops polling and cancels the pending payment on the server; the request runs in the app
     * scope so it outlives the screen.
     */
    override fun cancelPayment() {
        checkPaymentTimer.stop()
        // The id is copied locally and the field cleared before launching, so a second call sends
        // no second cancel request for the same payment.
        val paymentId = paymentId ?: return
        this.paymentId = null
        appScope.launch { SitePaymentPresenterCancelPaymentClosure(this@SitePaymentPresenter, paymentId)(this) }
    }

    override fun load(offer: Offer) {
        view?.showLoading()

        viewModelScope.launch {
            try {
                DebugLog.i(PAY_SITE, "start purchase, offer=$offer")

                val token = authManager.getToken()
                // The device id is not sent with the payment init request
                val deviceId: String? = null

                val init = api.paymentInit(
                    token = token,
                    id = offer.itemId,
                    type = offer.itemType,
                    productId = offer.productId,
                    contentId = offer.contentId,
                )
                // Stored before the timer and QR work, so cancelPayment can cancel the payment
                // even before the QR code is shown.
                paymentId = init.paymentId
                DebugLog.w(
                    PAY_SITE,
                    "payment initialized, paymentId=${init.paymentId}, siteUserId=${init.siteUserId}, deviceId=$deviceId",
                    null,
                )

                // The block uses init.paymentId rather than the field, so each check targets the
                // payment created by this load call.
                checkPaymentTimer.start(10_000) {
                    DebugLog.i(PAY_SITE, "checkPayment, offerItemId=${offer.itemId}, paymentId=${init.paymentId}")
                    viewModelScope.launch {
                        try {
                            val paymentCheckToken = authManager.getToken()
                            val status = api.checkPaymentStatus(paymentCheckToken, init.paymentId)
                            DebugLog.i(PAY_SITE, "checkPayment, status=${status.status}")

                            // Any other status does nothing and waits for the next run of the
                            // timer block; clearing paymentId stops a later cancelPayment from
                            // cancelling an approved payment.
                            if (status.isApproved()) {
                                CachesManager.clearCache()
                                paymentId = null
                                view?.finishSuccessfully(offer.itemId)
                            }
                        } catch (e: Exception) {
                            // A failed check is only logged, so one network error does not end the
                            // payment flow.
                            DebugLog.w(PAY_SITE, "checkPayment failed", e)
                        }
                    }
                }

                // Decoding or rendering the QR image is CPU work, so it runs off the calling
                // dispatcher.
                val qrCodeBitmap = withContext(Dispatchers.Default) {
                    init.createQrCodeBitmap()
                }
                DebugLog.w(PAY_SITE, "payment initialized, got qr", null)

                view?.showContent(qrCodeBitmap)
            } catch (e: Exception) {
                DebugLog.w(PAY_SITE, "init or load qr failed", e)
                // Any failure, including the QR decode errors below, is mapped through
                // toApiException; code 546 picks the duplicate-transaction screen, and everything
                // else gets the generic error.
                if (e.toApiException().code == 546) {
                    view?.showDuplicateTransactionError()
                } else {
                    view?.showError()
                }
            }
        }
    }
}

// Prefers the QR image sent as base64, otherwise renders the direct payment link as a QR code.
private fun Payment.createQrCodeBitmap(): Bitmap {
    val qrBase64 = directPayQrBase64
    // A null, empty or whitespace-only base64 value falls back to the payment link.
    if (!qrBase64.isNullOrBlank()) {
        val bytes = Base64.decode(qrBase64, Base64.DEFAULT)
        // decodeByteArray returns null for bytes that are not an image, which is turned into an
        // exception so load shows an error.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
            ?: throw IllegalArgumentException("Unable to decode QR code bitmap")
    }
    val link = directPayLink
    check(!link.isNullOrBlank()) { "Payment response does not contain QR data" }
    return QrCodeBitmapFactory.fromContent(link)
}
