/*
 * Binds to the remote review provider to request review data for an application id. The provider's
 * Bundle reply is turned into a ReviewInfo and passed to onSuccess. Provider errors carry a code
 * and message that RemoteProviderErrors maps to an exception. Local exceptions and disconnects
 * become plain RuStoreExceptions. Every outcome path unbinds this connection.
 */
package ru.vk.store.sdk.review.data

import android.content.ComponentName
import android.content.Context
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import ru.rustore.sdk.core.exception.RuStoreException
import ru.rustore.sdk.core.util.unbindServiceSafely
import ru.vk.store.provider.review.RequestReviewFlowCallback
import ru.vk.store.sdk.review.errors.RemoteProviderErrors
import ru.vk.store.sdk.review.model.ReviewInfo

internal class RequestReviewFlowServiceConnection(
    private val context: Context,
    private val applicationId: String,
    private val onSuccess: (ReviewInfo) -> Unit,
    private val onError: (RuStoreException) -> Unit
): ServiceConnection {
    override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
        try {
            val reviewProvider = ru.vk.store.provider.review.ReviewProvider.Stub.asInterface(binder)
            val requestReviewFlowCallback = object : RequestReviewFlowCallback.Stub() {
                override fun onSuccess(reviewInfo: Bundle) {
                    // The reply Bundle is wrapped as a ReviewInfo, the type the launch flow turns
                    // back into a Bundle with toBundle.
                    onSuccess.invoke(ReviewInfo(reviewInfo))
                    context.unbindServiceSafely(this@RequestReviewFlowServiceConnection)
                }

                override fun onError(code: Int, message: String?) {
                    onError.invoke(RemoteProviderErrors.toRuStoreException(code, message))
                    context.unbindServiceSafely(this@RequestReviewFlowServiceConnection)
                }
            }
            // This call only starts the request. The result arrives later through
            // requestReviewFlowCallback, which is why unbinding waits for it.
            return reviewProvider.requestReviewFlow(applicationId, requestReviewFlowCallback)
        } catch (e: Exception) {
            // Covers failures in asInterface or in the remote call itself. A missing message
            // becomes an empty one.
            onError.invoke(RuStoreException(e.message.orEmpty()))
            context.unbindServiceSafely(this)
        }
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        onError.invoke(RuStoreException("onServiceDisconnected"))
        context.unbindServiceSafely(this)
    }
}
