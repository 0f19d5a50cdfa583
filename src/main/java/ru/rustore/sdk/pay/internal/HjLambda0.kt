/*
 * A single click listener type that serves three targets, chosen by classId. With 0, it logs a
 * close event for the current payment failure outcome, if there is one. It then marks the session
 * Finished and navigates with a DisposableScopeProvider. With 1, it triggers back navigation
 * through the fragment's activity. Any other value forwards to the overlay callback's back action.
 */
package ru.rustore.sdk.pay.internal

import android.view.View
import tv.beltenia.app.litres.filter.LitresFilterResultsFragment
import tv.beltenia.app.player.views.ControllerOverlayView

// Shared click listener; classId selects which target's handler runs.
internal class HjLambda0(
    private val classId: Int,
    private val target: Any,
) : View.OnClickListener {

    /**
     * target is cast to the type that matches classId, so a mismatched pair throws
     * ClassCastException only when the view is clicked.
     */
    override fun onClick(view: View) {
        when (classId) {
            0 -> {
                val viewModel = (target as PaymentFragment).viewModelLazy.value
                val outcome = viewModel.outcome.value
                // Only the three failure outcomes are logged. Any other outcome skips analytics
                // but still reaches the state change and navigation below.
                if (outcome is PurchaseOutcome.ApplicationPurchaseFailure) {
                    val analytics = viewModel.component.analyticsLazy.value
                    val value2 = AnalyticsProductType.APPLICATION
                    val failureResult = outcome.failureResult
                    analytics.logCloseClicked(value2, failureResult.purchaseId, failureResult.invoiceId)
                } else if (outcome is PurchaseOutcome.ProductPurchaseFailure) {
                    val activePurchase = viewModel.component.activePurchaseStateLazy.value
                    val productPurchase = activePurchase.source.state.purchase
                    val analytics2 = viewModel.component.analyticsLazy.value
                    // Here the product type comes from the active purchase state, not from the
                    // failure result. A missing purchase or type is logged as a null analytics
                    // type.
                    val productType = productPurchase?.productType
                    val analyticsProductType = if (productType != null) AnalyticsMapper.map(productType) else null
                    val failureResult2 = outcome.failureResult
                    analytics2.logCloseClicked(analyticsProductType, failureResult2.purchaseId, failureResult2.invoiceId)
                } else if (outcome is PurchaseOutcome.SubscriptionUpdateFailure) {
                    val analytics3 = viewModel.component.analyticsLazy.value
                    val value3 = AnalyticsProductType.SUBSCRIPTION
                    val failureResult3 = outcome.failureResult
                    analytics3.logCloseClicked(value3, failureResult3.purchaseId, failureResult3.invoiceId)
                }
                // Runs after the analytics branch for every outcome, so the session is marked
                // Finished whatever the outcome was.
                viewModel.component.sessionStateLazy.value.state = PurchaseState.Finished
                val navigator = viewModel.component.routerLazy.value.navigator
                val fragment = DisposableScopeProvider()
                navigator.navigate(fragment, DisposableAction(fragment))
            }
            1 -> {
                val fragment = target as LitresFilterResultsFragment
                // The chain is null-safe, so a fragment with no activity makes the click do
                // nothing.
                fragment.activity?.onBackPressedDispatcher?.onBackPressed()
            }
            else -> {
                val callback = (target as ControllerOverlayView).callback
                callback?.backButtonClick()
            }
        }
    }
}
