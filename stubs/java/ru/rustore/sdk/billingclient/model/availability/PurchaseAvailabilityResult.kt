// Stand-in for the RuStore billing SDK (ru.rustore.sdk:billingclient), which the registry does not serve.
package ru.rustore.sdk.billingclient.model.availability

import java.io.Serializable

sealed class PurchaseAvailabilityResult : Serializable {
    data class Available(val ruStoreUserId: Long) : PurchaseAvailabilityResult()
    data class Unavailable(val cause: Throwable) : PurchaseAvailabilityResult()
}
