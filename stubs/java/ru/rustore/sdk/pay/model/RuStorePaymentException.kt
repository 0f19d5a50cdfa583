// Stand-in for the RuStore Pay SDK public model (ru.rustore.sdk:pay), which the registry does not serve.
package ru.rustore.sdk.pay.model

sealed class RuStorePaymentException(message: String?) : RuntimeException(message) {
    class RuStorePaymentCommonException(message: String?) : RuStorePaymentException(message)
    class RuStorePayClientNotCreated(message: String?) : RuStorePaymentException(message)
    class RuStorePayInvalidActivePurchase(message: String?) : RuStorePaymentException(message)
}
