/*
 * Asks the RuStore review service for a ReviewInfo and then opens the review screen, turning
 * Android service binding and activity callbacks into suspend functions. Each service call builds
 * a ServiceConnection whose callbacks resume a continuation and passes it to connectToService,
 * which checks for RuStore, finds the service component and binds to it. launchReviewFlow first
 * has the service check the ReviewInfo and starts the wrapper activity only after that check
 * resumes. Exceptions thrown during setup are caught and resume the caller with the error.
 */
package ru.vk.store.sdk.review.data

import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import kotlinx.coroutines.suspendCancellableCoroutine
import ru.rustore.sdk.core.exception.RuStoreException
import ru.rustore.sdk.core.exception.RuStoreNotInstalledException
import ru.rustore.sdk.core.exception.RuStoreOutdatedException
import ru.rustore.sdk.core.presentation.RuStoreCoreDialogWrapperActivity
import ru.rustore.sdk.core.util.RuStoreUtils
import ru.rustore.sdk.core.util.findRuStoreServiceComponentName
import ru.rustore.sdk.core.util.resumeIfActive
import ru.rustore.sdk.core.util.resumeWithExceptionIfActive
import ru.vk.store.sdk.review.model.ReviewInfo

internal class ReviewProvider(private val context: Context) {

    /**
     * The host app's package name, passed to both service connections and added to the review
     * intent under KEY_APPLICATION_ID.
     */
    private val applicationId = context.packageName

    private companion object {
        const val CONNECT_REVIEW_FLOW_PROVIDER_ACTION =
            "ru.vk.store.provider.review.RemoteReviewFlowProvider"
        const val REQUEST_APP_REVIEW_ACTION =
            "ru.vk.store.RequestAppReview"
        const val KEY_APPLICATION_ID = "KEY_APPLICATION_ID"
    }

    /**
     * Completes when RequestReviewFlowServiceConnection reports a ReviewInfo or an error, or
     * earlier with connectToService's error if no binding is attempted.
     */
    suspend fun getReviewFlow(): ReviewInfo = suspendCancellableCoroutine { continuation ->
        runCatching {
            connectToService(
                context = context,
                onError = continuation::resumeWithExceptionIfActive,
                serviceConnection = RequestReviewFlowServiceConnection(
                    context = context,
                    applicationId = applicationId,
                    onSuccess = continuation::resumeIfActive,
                    onError = continuation::resumeWithExceptionIfActive
                )
            )
        }.onFailure { error ->
            continuation.resumeWithExceptionIfActive(error)
        }
    }

    /**
     * Runs in sequence: if checkReviewInfo resumes with an exception, launchReviewActivity is
     * never reached and no activity starts.
     */
    suspend fun launchReviewFlow(reviewInfo: ReviewInfo) {
        checkReviewInfo(reviewInfo)
        launchReviewActivity(reviewInfo)
    }

    private suspend fun checkReviewInfo(reviewInfo: ReviewInfo) =
        suspendCancellableCoroutine<Unit> { continuation ->
            runCatching {
                connectToService(
                    context = context,
                    onError = continuation::resumeWithExceptionIfActive,
                    serviceConnection = CheckReviewInfoServiceConnection(
                        context = context,
                        reviewInfo = reviewInfo,
                        applicationId = applicationId,
                        onSuccess = { continuation.resumeIfActive(Unit) },
                        onError = continuation::resumeWithExceptionIfActive
                    )
                )
            }.onFailure { error ->
                continuation.resumeWithExceptionIfActive(error)
            }
        }

    /**
     * Any result from the wrapper activity resumes with Unit, because the result's content is
     * never read.
     */
    private suspend fun launchReviewActivity(reviewInfo: ReviewInfo) =
        suspendCancellableCoroutine<Unit> { continuation ->
            runCatching {
                RuStoreCoreDialogWrapperActivity.getIntent(
                    context = context,
                    resultReceiver = { continuation.resumeIfActive(Unit) },
                    intent = Intent(REQUEST_APP_REVIEW_ACTION).apply {
                        putExtra(KEY_APPLICATION_ID, applicationId)
                        putExtras(reviewInfo.toBundle())
                    }
                )
                    .also(context::startActivity)
            }.onFailure { error ->
                continuation.resumeWithExceptionIfActive(error)
            }
        }

    private fun connectToService(
        context: Context,
        onError: (RuStoreException) -> Unit,
        serviceConnection: ServiceConnection
    ) {
        // Without RuStore installed, the caller gets RuStoreNotInstalledException and nothing is
        // bound.
        if (!RuStoreUtils.isRuStoreInstalled(context)) {
            onError(RuStoreNotInstalledException())
            return
        }

        val intent = Intent(CONNECT_REVIEW_FLOW_PROVIDER_ACTION)

        val serviceInfos = context
            .packageManager
            .queryIntentServices(intent, 0)

        // RuStore is installed but has no matching service, so this case is reported as
        // RuStoreOutdatedException.
        val componentName = serviceInfos
            .findRuStoreServiceComponentName()

        if (componentName == null) {
            onError(RuStoreOutdatedException())
            return
        }

        intent.component = componentName
        // BIND_AUTO_CREATE creates the service while it is bound, and the passed connection's
        // callbacks then resume the caller.
        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
    }
}
