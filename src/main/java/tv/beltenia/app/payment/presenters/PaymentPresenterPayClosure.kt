/*
 * Runs one in-app purchase attempt for a payment as a suspend function that takes a coroutine
 * scope. It first loads existing purchases of the matching product type. If the offer is already
 * paid, it confirms that purchase. Otherwise it starts a new purchase carrying the encoded
 * paymentId and confirms the result. Each failure is turned into a view error, a confirmation or a
 * cancellation, and the payment context holder is read for the error dialogs.
 */
package tv.beltenia.app.payment.presenters

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.rustore.sdk.core.exception.RuStoreException
import tv.beltenia.app.debug.DebugLog
import tv.beltenia.app.payment.iap.IapException
import tv.beltenia.app.payment.iap.IapItemAlreadyOwnedException
import tv.beltenia.app.payment.iap.IapProductNotFoundException
import tv.beltenia.app.payment.iap.IapProductType
import tv.beltenia.app.payment.iap.IapUserCanceledException
import tv.beltenia.app.payment.models.Offer
import tv.beltenia.app.payment.models.Payment
import tv.beltenia.app.payment.models.PaymentErrors

class PaymentPresenterPayClosure(
  private val payment: Payment,
  private val presenter: PaymentPresenter,
  private val offer: Offer,
  private val activity: FragmentActivity
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    val paymentContext = presenter.paymentContextHolder
    try {
      // Subscription payments query and buy SUBSCRIPTION products, and all other payments use
      // SINGLE, so both the lookup and the new purchase stay in the same category.
      val productType =
        if (payment.isSubscription) IapProductType.SUBSCRIPTION
        else IapProductType.SINGLE
      val purchasesList = presenter.iap.loadIapPurchases(productType)
      // A purchase counts only if it is marked purchased and lists the offer's productId; the
      // first such match wins.
      val paidPurchase = purchasesList.firstOrNull { pur ->
        pur.isPurchased && pur.skus.contains(offer.productId)
      }

      DebugLog.i("PAY", "pay.queryPurchases, purchasesList = $purchasesList, knownPurchase = $paidPurchase")
      if (paidPurchase != null) {
        paymentContext.paid(paidPurchase)
        presenter.confirm(offer, payment.copy(paymentId = payment.paymentId), paidPurchase)
      } else {
        // Save paymentId to developerPayload
        val developerPayload = presenter.base64.encodeToString(payment.paymentId.toByteArray())

        // The new purchase is requested by payment.productId, while the existing-purchase lookup
        // matches on offer.productId.
        val newPurchase = presenter.iap.makePurchase(
          activity,
          productType,
          payment.productId,
          developerPayload
        )
        paymentContext.paid(newPurchase)
        presenter.confirm(offer, payment, newPurchase)
      }
    } catch (e: RuStoreException) {
      // Store SDK failures are reported as START_PURCHASE_FAILED with a decoded message. This
      // clause sits before the general IapException and Exception handlers because catch clauses
      // are tried in order.
      presenter.view?.showError(
        paymentContext.get(),
        PaymentErrors.START_PURCHASE_FAILED,
        presenter.decode(e),
        true
      )
    } catch (e: IapProductNotFoundException) {
      presenter.view?.showError(
        paymentContext.get(),
        PaymentErrors.START_PURCHASE_FAILED,
        "SKU_NOT_FOUND",
        true
      )
    } catch (e: IapItemAlreadyOwnedException) {
      DebugLog.i("PAY", "confirm, offer = $offer, payment = $payment")
      // Confirmation runs in a new coroutine on the presenter's viewModelScope, not on the scope
      // passed to invoke.
      presenter.viewModelScope.launch(block = PaymentPresenterConfirmClosure(offer, payment, presenter))
    } catch (e: IapUserCanceledException) {
      // A cancel first tries to finish a subscription that was already approved, and the payment
      // is cancelled only when that returns false.
      val purchaseIsCompleted = presenter.completeAlreadyApprovedRustoreSubscription(offer, payment)
      if (!purchaseIsCompleted) {
        presenter.cancel(payment, offer)
      }
    } catch (e: IapException) {
      DebugLog.e(e, "pay failed, offer = $offer, payment = $payment")
      presenter.view?.showError(
        paymentContext.get(),
        PaymentErrors.PURCHASE_FAILED,
        presenter.decode(e),
        true
      )
    } catch (e: Exception) {
      DebugLog.e(e, "pay failed, offer = $offer, payment = $payment")
      presenter.view?.showError(
        paymentContext.get(),
        PaymentErrors.PURCHASE_FAILED,
        presenter.decode(e),
        true
      )
    }
  }
}
