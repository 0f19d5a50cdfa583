/*
 * Shows a progress bar while the view model checks whether purchases are available, then closes
 * with that result in its result intent. An Available result finishes the activity at once. An
 * Unavailable result is turned into a payment error and shown in a dialog, and either dialog
 * button then finishes the activity. Each result it sets uses RESULT_OK and
 * PURCHASE_AVAILABILITY_RESULT_KEY.
 */
package ru.rustore.sdk.billingclient.presentation

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider

import ru.rustore.sdk.billingclient.R
import ru.rustore.sdk.billingclient.model.availability.PurchaseAvailabilityResult
import ru.rustore.sdk.billingclient.presentation.state.CheckPaymentError
import ru.rustore.sdk.billingclient.presentation.state.RuStoreBillingClientState
import ru.rustore.sdk.billingclient.utils.CheckPaymentErrorDialogState
import ru.rustore.sdk.core.dialog.RuStoreDialogProvider
import ru.rustore.sdk.core.util.RuStoreUtils

internal class RuStoreBillingClientActivity : AppCompatActivity(R.layout.activity_ru_store_billing_client) {

    /**
     * The view model is created on first use, so the check starts when onCreate first reads it.
     */
    private val viewModel by lazy {
        ViewModelProvider(this).get(RuStoreBillingClientViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The observer is tied to this activity's lifecycle. It gets the current state, Loading at
        // first, and later updates only while the activity is started.
        viewModel.viewState.observe(this) { updateUi(it) }
    }

    private fun updateUi(state: RuStoreBillingClientState) {
        // The progress bar shows only for Loading; any other state hides it.
        findViewById<View>(R.id.progressBar).isVisible = state is RuStoreBillingClientState.Loading
        (state as? RuStoreBillingClientState.PurchaseAvailability)?.availability?.let {
            when (it) {
                is PurchaseAvailabilityResult.Available -> finishWithPurchaseAvailability(availability = it)
                is PurchaseAvailabilityResult.Unavailable -> {
                    val ruStoreException = it.cause
                    // The RuStore exception behind the unavailability picks which payment error
                    // the dialog describes.
                    val checkPaymentError = CheckPaymentError.fromRuStoreException(ruStoreException)
                    // Both buttons finish with the original Unavailable result, so the caller
                    // still learns why purchases are unavailable. The positive button first acts
                    // on the error.
                    RuStoreDialogProvider.show(
                        context = this,
                        state = CheckPaymentErrorDialogState(
                            error = checkPaymentError
                        ),
                        positiveAction = { state ->
                            handleDialogAction(error = state.error)
                            finishWithPurchaseAvailability(availability = it)
                        },
                        negativeAction = {
                            finishWithPurchaseAvailability(availability = it)
                        }
                    )
                }
            }
        }
    }

    /**
     * Only these three errors open a RuStore screen. Any other error gets no action beyond
     * finishing.
     */
    private fun handleDialogAction(error: CheckPaymentError) {
        when (error) {
            CheckPaymentError.OUTDATED -> RuStoreUtils.openRuStore(context = this)
            CheckPaymentError.USER_UNAUTHORIZED -> RuStoreUtils.openRuStoreAuthorization(context = this)
            CheckPaymentError.NOT_INSTALLED -> RuStoreUtils.openRuStoreDownloadInstruction(context = this)
            else -> Unit
        }
    }

    private fun finishWithPurchaseAvailability(
        availability: PurchaseAvailabilityResult
    ) {
        setResult(
            RESULT_OK,
            Intent().putExtra(PURCHASE_AVAILABILITY_RESULT_KEY, availability)
        )
        finish()
    }

    companion object {
        const val PURCHASE_AVAILABILITY_RESULT_KEY = "PURCHASE_AVAILABILITY_RESULT_KEY"
    }
}
