// Stand-in for the RuStore billing SDK (ru.rustore.sdk:billingclient), which the registry does not serve.
package ru.rustore.sdk.billingclient

/** Supplies a pay token from a host ("super") app instead of RuStore. */
fun interface SuperAppTokenProvider {
    fun getToken(): String?
}
