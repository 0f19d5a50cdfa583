// Stand-in for the RuStore billing SDK (ru.rustore.sdk:billingclient), which the registry does not serve.
package ru.rustore.sdk.billingclient.model.product

enum class ProductType {
    NON_CONSUMABLE,
    CONSUMABLE,
    SUBSCRIPTION,
}
