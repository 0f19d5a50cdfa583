/*
 * A singleton handler that accepts an ApiResponse and does nothing with it.
 */
package ru.rustore.sdk.pay.internal

object NoOpResponseHandler : (ApiResponse) -> Unit {
    override fun invoke(response: ApiResponse) { }
}
