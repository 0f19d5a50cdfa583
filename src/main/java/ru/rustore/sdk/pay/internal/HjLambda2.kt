/*
 * A click listener for four kinds of target, chosen by classId. With 0, a product purchase failure
 * or a bank-app error logs an auth click and opens the session's authorization URL. When no URL is
 * available, the outcome is replaced with a ProductPurchaseFailure that carries a common error.
 * With 1, the click is delegated to a handler of the player control view. With 2, the register
 * fragment's current back stack entry is popped. Any other value builds and shows a quality
 * selection popup anchored to the overlay's quality button.
 */
package ru.rustore.sdk.pay.internal

import android.view.View
import com.misavel.prevention.H6Lambda2
import com.google.android.exoplayer2.ui.StyledPlayerControlView
import java.lang.ref.WeakReference
import ru.rustore.sdk.pay.model.RuStorePaymentException
import tv.beltenia.app.R
import tv.beltenia.app.auth.fragments.RegisterFragment
import tv.beltenia.app.auth.fragments.RegisterFragmentLambda8
import tv.beltenia.app.base.extensions.popCurrentBackStack
import tv.beltenia.app.player.popup.PlayerPopup
import tv.beltenia.app.player.popup.PlayerPopupAdapter
import tv.beltenia.app.player.views.ControllerOverlayView

// Shared click listener; classId selects which target's handler runs.
internal class HjLambda2(
    private val classId: Int,
    private val target: Any,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (classId) {
            0 -> {
                val viewModel = (target as PaymentFragment).viewModelLazy.value
                val outcome = viewModel.outcome.value
                // Outcomes other than these two failure types fall through, so the click does
                // nothing.
                if (outcome is PurchaseOutcome.ProductPurchaseFailure) {
                    val analytics = viewModel.component.analyticsLazy.value
                    val productType = outcome.failureResult.productType
                    val analyticsProductType = if (productType != null) AnalyticsMapper.map(productType) else null
                    val failureResult = outcome.failureResult
                    analytics.logAuthClicked(analyticsProductType, failureResult.purchaseId, failureResult.invoiceId)
                    val authorizationUrl = viewModel.component.sessionFinisherLazy.value.getAuthUrl()
                    if (authorizationUrl != null) {
                        val router = viewModel.component.routerLazy.value
                        router.navigator.openUrl(authorizationUrl)
                    } else {
                        // With no auth URL the failure is rewritten: errorCode is cleared and the
                        // error is replaced. The new state keeps the original restart, sandbox,
                        // white-label and user values.
                        val updatedResult = outcome.failureResult.copy(
                            errorCode = null,
                            error = RuStorePaymentException.RuStorePaymentCommonException("Auth url is null on purchase result screen")
                        )
                        viewModel.outcome.updateState(PurchaseOutcome.ProductPurchaseFailure(updatedResult, outcome.restartPurchaseAvailable, outcome.sandboxEnabled, outcome.whiteLabelEnabled, outcome.user))
                    }
                } else if (outcome is PurchaseOutcome.ProductBankAppError) {
                    val analytics2 = viewModel.component.analyticsLazy.value
                    val productType2 = outcome.failureResult.productType
                    val mapped = if (productType2 != null) AnalyticsMapper.map(productType2) else null
                    val failureResult2 = outcome.failureResult
                    analytics2.logAuthClicked(mapped, failureResult2.purchaseId, failureResult2.invoiceId)
                    val authorizationUrl2 = viewModel.component.sessionFinisherLazy.value.getAuthUrl()
                    if (authorizationUrl2 != null) {
                        val router2 = viewModel.component.routerLazy.value
                        router2.navigator.openUrl(authorizationUrl2)
                    } else {
                        val ex = RuStorePaymentException.RuStorePaymentCommonException("Auth url is null on purchase result screen")
                        val updatedResult2 = outcome.failureResult.copy(errorCode = null, error = ex)
                        // Unlike the branch above, a bank-app error is turned into a
                        // ProductPurchaseFailure with restartPurchaseAvailable set to false, while
                        // the sandbox, white-label and user values are carried over.
                        viewModel.outcome.updateState(PurchaseOutcome.ProductPurchaseFailure(updatedResult2, false, outcome.sandboxEnabled, outcome.whiteLabelEnabled, outcome.user))
                    }
                }
            }
            1 -> {
                StyledPlayerControlView.`$r8$lambda$ay_IqGlCLLD9qUr3l69gxpvZv7I`(target as StyledPlayerControlView, view)
            }
            2 -> {
                val fragment = target as RegisterFragment
                fragment.popCurrentBackStack()
            }
            else -> {
                val overlay = target as ControllerOverlayView
                // An empty quality list makes the click a no-op, and any popup already shown stays
                // open.
                if (overlay.availableQualities.isNotEmpty()) {
                    // The open popup is dismissed and pending handler messages with what 101 are
                    // removed before the new popup is built.
                    overlay.dismissActivePopup()
                    overlay.localHandler.removeMessages(101)
                    val list = overlay.availableQualities
                    val list2 = list.map { quality ->
                        val titleRes = quality.titleRes
                        // Each item is marked current when it equals the selected quality. For
                        // example, qualities [A, B] with B selected give the items (A, false) and
                        // (B, true).
                        val current = quality == overlay.selectedQuality
                        PlayerPopupAdapter.Item(titleRes, current, quality)
                    }
                    val context = overlay.context
                    val onItemSelected = H6Lambda2(1, overlay)
                    val onDismiss = RegisterFragmentLambda8(2, overlay)
                    val playerPopup = PlayerPopup(context, R.string.quality, list2, onItemSelected, onDismiss)
                    val qualityButton = overlay.binding.qualityButton
                    val activePopup = playerPopup.show(qualityButton)
                    // Stored in a WeakReference, so this field does not by itself keep the popup
                    // reachable.
                    overlay.activePopup = WeakReference(activePopup)
                }
            }
        }
    }
}
