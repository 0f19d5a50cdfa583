/*
 * Fetches the RuStore user profile by binding to the RuStore app's profile service and turning its
 * callbacks into a suspending result. getUserProfile runs the work on the IO dispatcher and wraps
 * any failure in a Result, while getUserProfileOrThrow rethrows it. The suspending helper bridges
 * the callback helper to a cancellable continuation and checks isActive before each resume, so
 * only the first outcome is delivered. The callback helper checks that RuStore is installed,
 * resolves the service component, then binds; the connection unbinds itself after either outcome.
 */
package ru.rustore.sdk.core.user

import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.suspendCancellableCoroutine
import ru.rustore.sdk.core.exception.RuStoreException
import ru.rustore.sdk.core.exception.RuStoreNotInstalledException
import ru.rustore.sdk.core.exception.RuStoreOutdatedException
import ru.rustore.sdk.core.user.model.UserProfile
import ru.rustore.sdk.core.util.findRuStoreServiceComponentName
import ru.rustore.sdk.core.util.RuStoreUtils
import ru.rustore.sdk.core.util.unbindServiceSafely

internal class UserProfileProvider {
    suspend fun getUserProfileOrThrow(context: Context, applicationId: String): UserProfile =
        getUserProfile(context, applicationId).getOrThrow()

    /**
     * runCatching also catches the exception resumed into the continuation, so RuStore errors
     * reach callers as Result.failure.
     */
    suspend fun getUserProfile(context: Context, applicationId: String): Result<UserProfile> = runCatching {
        withContext(Dispatchers.IO) {
            getUserProfileInternal(context, applicationId)
        }
    }

    private suspend fun getUserProfileInternal(
        context: Context,
        applicationId: String,
    ): UserProfile = suspendCancellableCoroutine { continuation ->
        try {
            getUserProfileInternal(
                context,
                applicationId,
                onSuccess = {
                    if (continuation.isActive) {
                        // A continuation may be resumed only once, and after the first resume
                        // isActive is false, so any later success or error is ignored.
                        continuation.resume(it)
                    }

                },
                onError = {
                    if (continuation.isActive) {
                        continuation.resumeWithException(it)
                    }
                },
            )
        } catch (e: Throwable) {
            // Handles exceptions thrown synchronously inside the callback helper, for example from
            // the package manager or bindService, before any callback runs.
            if (continuation.isActive) {
                continuation.resumeWithException(e)
            }
        }
    }

    private fun getUserProfileInternal(
        context: Context,
        applicationId: String,
        onSuccess: (UserProfile) -> Unit,
        onError: (RuStoreException) -> Unit,
    ) {
        // Check if RuStore is installed.
        if (!RuStoreUtils.isRuStoreInstalled(context)) {
            onError(RuStoreNotInstalledException())
            return
        }

        /**
         * Find the RuStore user profile service and target it explicitly
         */
        val intent = Intent("ru.vk.store.provider.user.RemoteUserProfileProvider")
        val resolveInfoList = context.packageManager.queryIntentServices(intent, 0)
        val componentName = resolveInfoList.findRuStoreServiceComponentName()
        // A null component means no matching RuStore service was found, which is reported as an
        // outdated RuStore rather than a missing one.
        if (componentName == null) {
            onError(RuStoreOutdatedException())
            return
        }
        // Setting the component makes the intent explicit, as Android requires for bindService.
        intent.component = componentName

        // create service connection with RuStore
        lateinit var connection: ServiceConnection
        // lateinit lets the callbacks refer to the connection they are part of, so each outcome
        // unbinds it after the caller's callback runs.
        connection = UserProfileProviderServiceConnection(
            applicationId = applicationId,
            onSuccess = {
                onSuccess(it)
                context.unbindServiceSafely(connection)
            },
            onError = {
                onError(it)
                context.unbindServiceSafely(connection)
            },
        )
        // BIND_AUTO_CREATE starts the service if needed; the outcome arrives later through the
        // connection's callbacks.
        context.bindService(intent, connection, Context.BIND_AUTO_CREATE)
    }

    private companion object {
    }
}
