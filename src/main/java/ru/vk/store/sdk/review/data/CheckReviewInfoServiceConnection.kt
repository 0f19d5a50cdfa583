/*
 * Binds to a remote review provider service and, once connected, asks it to launch the review flow
 * with the given review data and application id. The outcome reaches the caller through the
 * onSuccess or onError lambdas. The connection unbinds itself on every outcome: a provider
 * callback, an exception while calling the provider, or a disconnect.
 */
package ru.vk.store.sdk.review.data

import android.content.ComponentName
import android.content.Context
import android.content.ServiceConnection
import android.os.IBinder
import ru.rustore.sdk.core.exception.RuStoreException
import ru.rustore.sdk.core.util.unbindServiceSafely
import ru.vk.store.provider.review.LaunchReviewFlowCallback
import ru.vk.store.sdk.review.errors.RemoteProviderErrors
import ru.vk.store.sdk.review.model.ReviewInfo

internal class CheckReviewInfoServiceConnection(
    private val context: Context,
    private val reviewInfo: ReviewInfo,
    private val applicationId: String,
    private val onSuccess: () -> Unit,
    private val onError: (RuStoreException) -> Unit
): ServiceConnection {
    override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
        try {
            // Wraps the raw binder in the provider's AIDL interface. A failure here or in the call
            // below lands in the catch block.
            val reviewProvider = ru.vk.store.provider.review.ReviewProvider.Stub.asInterface(binder)
            val launchReviewFlowCallback = object : LaunchReviewFlowCallback.Stub() {
                override fun onSuccess() {
                    onSuccess.invoke()
                    // Unbinding runs from the provider's callback, after the result is delivered,
                    // so the service stays bound until the provider answers.
                    context.unbindServiceSafely(this@CheckReviewInfoServiceConnection)
                }

                override fun onError(code: Int, message: String?) {
                    onError.invoke(RemoteProviderErrors.toRuStoreException(code, message))
                    context.unbindServiceSafely(this@CheckReviewInfoServiceConnection)
                }
            }
            return reviewProvider.launchReviewFlow(
                reviewInfo.toBundle(),
                applicationId,
                launchReviewFlowCallback
            )
        } catch (e: Exception) {
            // A null exception message becomes an empty string, so onError still gets a
            // RuStoreException.
            onError.invoke(RuStoreException(e.message.orEmpty()))
            context.unbindServiceSafely(this)
        }
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        // If the service is lost, this is reported as an error and the connection is released.
        onError.invoke(RuStoreException("onServiceDisconnected"))
        context.unbindServiceSafely(this)
    }
}
