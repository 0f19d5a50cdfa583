/*
 * Turns billing and API failures into short text labels. The Throwable overload converts the error
 * into an API exception and uses its metadata details when they are present. Otherwise it falls
 * back to the Int overload, which maps response codes to fixed names.
 */
package tv.beltenia.app.payment.utils

import com.android.billingclient.api.BillingClient
import tv.beltenia.app.api.models.toApiException

object BillingError {

    /**
     * If either the metadata or its details is null, the label is taken from the exception's
     * numeric code.
     */
    fun decode(throwable: Throwable): String {
        val exception = throwable.toApiException()
        return exception.metadata?.details ?: BillingError.decode(exception.code)
    }

    /**
     * Play Billing constants map to their own names, and the literal codes below map to the labels
     * beside them. Branches are tried from top to bottom. Any other code becomes its decimal text,
     * so 999 gives "999" and the result is never null.
     */
    fun decode(code: Int): String =
        when (code) {
            BillingClient.BillingResponseCode.BILLING_UNAVAILABLE ->
                "BILLING_UNAVAILABLE"
            BillingClient.BillingResponseCode.DEVELOPER_ERROR ->
                "DEVELOPER_ERROR"
            BillingClient.BillingResponseCode.ERROR ->
                "ERROR"
            BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED ->
                "FEATURE_NOT_SUPPORTED"
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED ->
                "ITEM_ALREADY_OWNED"
            BillingClient.BillingResponseCode.ITEM_NOT_OWNED ->
                "ITEM_NOT_OWNED"
            BillingClient.BillingResponseCode.ITEM_UNAVAILABLE ->
                "ITEM_UNAVAILABLE"
            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED ->
                "SERVICE_DISCONNECTED"
            BillingClient.BillingResponseCode.SERVICE_TIMEOUT ->
                "SERVICE_TIMEOUT"
            BillingClient.BillingResponseCode.USER_CANCELED ->
                "USER_CANCELED"
            // Codes from here down are plain numbers rather than library constants, each given a
            // fixed label.
            2 ->
                "WRONG_SIGNATURE"
            552 ->
                "ALREADY_PURCHASED"
            553 ->
                "DATA_VERIFICATION_FAILED"
            546 ->
                "DUPLICATE_TRANSACTION"
            549 ->
                "INLINE_REQUEST_FAILED"
            529 ->
                "INPUT_DATA_ERROR"
            547 ->
                "OBJECT_NOT_FOUND"
            else ->
                code.toString()
        }
}
