// Stand-in for the RuStore billing SDK (ru.rustore.sdk:billingclient), which the registry does not serve.
package ru.rustore.sdk.billingclient

import android.content.Context
import android.content.Intent
import java.lang.ref.WeakReference
import ru.rustore.sdk.billingclient.di.ServiceLocator
import ru.rustore.sdk.billingclient.usecase.PurchasesUseCase

interface RuStoreBillingClient {
    val purchases: PurchasesUseCase

    /** Hands the app's new intent to a payment that went out to a bank app. */
    fun onNewIntent(intent: Intent?)

    companion object
}

object RuStoreBillingClientFactory {
    @Suppress("UNUSED_PARAMETER")
    fun create(
        context: Context,
        consoleApplicationId: String,
        deeplinkScheme: String,
        debugLogs: Boolean = false,
    ): RuStoreBillingClient {
        ServiceLocator.instance.setContext(WeakReference(context.applicationContext))
        return RuStoreBillingClientImpl(consoleApplicationId)
    }
}

internal class RuStoreBillingClientImpl(consoleApplicationId: String) : RuStoreBillingClient {
    override val purchases = PurchasesUseCase(consoleApplicationId)

    override fun onNewIntent(intent: Intent?) {
        // The stand-in store sends no payment out to a bank app, so no intent carries a result.
    }
}
