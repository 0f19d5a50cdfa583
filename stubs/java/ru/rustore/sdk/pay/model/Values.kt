// Stand-in for the RuStore Pay SDK public model (ru.rustore.sdk:pay), which the registry does not serve.
package ru.rustore.sdk.pay.model

import java.io.Serializable

@JvmInline
value class PurchaseId(val value: String) : Serializable

@JvmInline
value class InvoiceId(val value: String) : Serializable

@JvmInline
value class Url(val value: String) : Serializable

@JvmInline
value class PackageName(val value: String) : Serializable

@JvmInline
value class AppUserEmail(val value: String) : Serializable

@JvmInline
value class AmountLabel(val value: String) : Serializable

enum class PurchaseType {
    ONE_STEP,
    TWO_STEP,
    UNDEFINED,
}

enum class ApplicationPurchaseStatus {
    CREATED,
    INVOICE_CREATED,
    PAID,
    CONFIRMED,
    CANCELLED,
    REFUNDED,
}

data class Price(val amount: Int, val currency: String) : Serializable

enum class SdkTheme {
    LIGHT,
    DARK,
}
