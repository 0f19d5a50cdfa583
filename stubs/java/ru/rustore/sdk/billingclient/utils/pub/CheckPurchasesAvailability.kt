// Stand-in for the RuStore billing SDK (ru.rustore.sdk:billingclient), which the registry does not serve.
package ru.rustore.sdk.billingclient.utils.pub

import android.content.Context
import ru.rustore.sdk.billingclient.RuStoreBillingClient
import ru.rustore.sdk.billingclient.data.PayTokenProvider
import ru.rustore.sdk.billingclient.domain.IsPurchasesAvailableInteractor
import ru.rustore.sdk.billingclient.model.availability.PurchaseAvailabilityResult
import ru.rustore.sdk.core.exception.RuStoreException
import ru.rustore.sdk.core.feature.model.FeatureAvailabilityResult
import ru.rustore.sdk.core.tasks.Task
import ru.rustore.sdk.core.tasks.TaskHelper
import ru.rustore.sdk.core.user.UserProfileProvider

/** Whether this user can buy in this app: RuStore installed, a signed-in user, a pay token. */
fun RuStoreBillingClient.Companion.checkPurchasesAvailability(context: Context): Task<FeatureAvailabilityResult> =
    TaskHelper.wrap {
        val interactor = IsPurchasesAvailableInteractor(
            payTokenProvider = PayTokenProvider(),
            userProfileProvider = UserProfileProvider(),
            context = context.applicationContext,
            applicationId = context.packageName,
        )
        when (val result = interactor()) {
            is PurchaseAvailabilityResult.Available -> FeatureAvailabilityResult.Available
            is PurchaseAvailabilityResult.Unavailable -> FeatureAvailabilityResult.Unavailable(
                result.cause as? RuStoreException ?: RuStoreException(result.cause.message.orEmpty()),
            )
        }
    }
