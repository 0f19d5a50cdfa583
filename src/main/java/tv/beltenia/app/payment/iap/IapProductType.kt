/*
 * Two kinds of in-app product: a subscription or a single purchase.
 */
package tv.beltenia.app.payment.iap

enum class IapProductType {
    SUBSCRIPTION,
    SINGLE
}
