/*
 * Calls the remote profile provider once bound and maps its replies to the caller's callbacks. On
 * connect, it wraps the binder in the remote interface and passes applicationId with a callback
 * stub. A Bundle becomes a UserProfile, and an error code becomes an exception through
 * createError. Exceptions during the call and service disconnects are also reported through
 * onError.
 */
package ru.rustore.sdk.core.user

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import ru.rustore.sdk.core.exception.RuStoreException
import ru.rustore.sdk.core.exception.RuStoreUserUnauthorizedException
import ru.rustore.sdk.core.user.model.UserProfile
import ru.vk.store.provider.user.UserProfileProviderCallback
import ru.vk.store.provider.user.UserProfileProvider as RemoteUserProfileProvider

internal class UserProfileProviderServiceConnection(
    private val applicationId: String,
    private val onSuccess: (UserProfile) -> Unit,
    private val onError: (RuStoreException) -> Unit,
) : ServiceConnection {

    override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
        try {
            // create stub
            val service = RemoteUserProfileProvider.Stub.asInterface(binder)

            /**
             * Callback object receiving the user profile or an error from RuStore.
             */
            val callback = object : UserProfileProviderCallback.Stub() {

                override fun onSuccess(userData: Bundle) {
                    onSuccess.invoke(
                        UserProfile(userData)
                    )
                }
                override fun onError(errorCode: Int, message: String?) {
                    onError.invoke(
                        createError(errorCode, message)
                    )
                }
            }
            service.getUserProfile(applicationId, callback)
        } catch (e: Exception) {
            // Any exception from creating the interface or making the remote call is reported with
            // its message, or with an empty message if it has none.
            onError(RuStoreException(e.message.orEmpty()))
        }
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        onError(RuStoreException("onServiceDisconnected"))
    }

    private fun createError(errorCode: Int, message: String?) = when (errorCode) {
        // Code 1001 maps to the unauthorized exception; any other code, such as 5, gives a generic
        // exception that carries the remote message.
        1001 -> RuStoreUserUnauthorizedException()
        else -> RuStoreException(message.orEmpty())
    }
}
