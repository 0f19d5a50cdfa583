// Stand-in for the RuStore billing SDK (ru.rustore.sdk:billingclient), which the registry does not serve.
package ru.rustore.sdk.billingclient.presentation.state

import ru.rustore.sdk.billingclient.model.availability.PurchaseAvailabilityResult
import ru.rustore.sdk.core.exception.RuStoreApplicationBannedException
import ru.rustore.sdk.core.exception.RuStoreNotInstalledException
import ru.rustore.sdk.core.exception.RuStoreOutdatedException
import ru.rustore.sdk.core.exception.RuStoreUserBannedException
import ru.rustore.sdk.core.exception.RuStoreUserUnauthorizedException

internal sealed class RuStoreBillingClientState {
    object Loading : RuStoreBillingClientState()
    data class PurchaseAvailability(val availability: PurchaseAvailabilityResult?) : RuStoreBillingClientState()
}

internal enum class CheckPaymentError {
    NOT_INSTALLED,
    OUTDATED,
    USER_UNAUTHORIZED,
    USER_BANNED,
    APPLICATION_BANNED,
    UNKNOWN;

    companion object {
        fun fromRuStoreException(error: Throwable): CheckPaymentError = when (error) {
            is RuStoreNotInstalledException -> NOT_INSTALLED
            is RuStoreOutdatedException -> OUTDATED
            is RuStoreUserUnauthorizedException -> USER_UNAUTHORIZED
            is RuStoreUserBannedException -> USER_BANNED
            is RuStoreApplicationBannedException -> APPLICATION_BANNED
            else -> UNKNOWN
        }
    }
}
