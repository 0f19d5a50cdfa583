/*
 * Decides whether purchases are available: on the IO dispatcher it fetches a pay token, then
 * resolves the user id and returns Available with it, or Unavailable carrying whatever was thrown.
 * The id comes from the user profile provider when RuStore is installed, otherwise through the
 * locator's use case.
 */
package ru.rustore.sdk.billingclient.domain

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.rustore.sdk.billingclient.data.PayTokenProvider
import ru.rustore.sdk.billingclient.di.ServiceLocator
import ru.rustore.sdk.billingclient.domain.usecase.GetUserIdWithoutRuStoreUseCase
import ru.rustore.sdk.billingclient.model.availability.PurchaseAvailabilityResult
import ru.rustore.sdk.core.user.UserProfileProvider
import ru.rustore.sdk.core.util.RuStoreUtils

internal class IsPurchasesAvailableInteractor(
    private val payTokenProvider: PayTokenProvider,
    private val userProfileProvider: UserProfileProvider,
    private val context: Context,
    private val applicationId: String,
) {

    /**
     * Looked up on the service locator at each access rather than held by this instance.
     */
    private val getUserIdWithoutRuStoreUseCase: GetUserIdWithoutRuStoreUseCase
        get() = ServiceLocator.instance.getUserIdWithoutRuStoreUseCase

    suspend operator fun invoke(): PurchaseAvailabilityResult = withContext(Dispatchers.IO) {
        runCatching {
            val payToken : String = payTokenProvider.provide(context = context, isSmartDevice = true, applicationId = applicationId)

            // A blank token counts as unavailable, because the exception thrown here is caught
            // below.
            if (payToken.isBlank()) {
                throw IllegalStateException("Check failed.")
            }

            val ruStoreUserId =
                if (!RuStoreUtils.isRuStoreInstalled(context)) {
                    // Without RuStore the user id comes from the stored SmartPay token
                    getUserIdWithoutRuStoreUseCase().value
                }
                else {
                    // getOrThrow turns a failed profile lookup into an exception, so it too ends
                    // as Unavailable.
                    val userProfile = userProfileProvider.getUserProfile(context = context, applicationId = applicationId).getOrThrow()
                    userProfile.userId
                }
            PurchaseAvailabilityResult.Available(ruStoreUserId)
        }.getOrElse {
            PurchaseAvailabilityResult.Unavailable(it)
        }
    }
}
