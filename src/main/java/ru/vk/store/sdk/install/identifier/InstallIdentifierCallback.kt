/*
 * Receives the result of an install-identifier request over Binder IPC and passes it to onSuccess
 * or onFailure. Stub.onTransact checks the interface token on user transaction codes and reads the
 * Parcel, then dispatches by code. A failure arrives as a bare integer code, which is mapped to a
 * RuStoreException only to get a message string for onFailure.
 */
package ru.vk.store.sdk.install.identifier

import android.os.Binder
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel
import android.os.RemoteException
import ru.rustore.sdk.core.exception.RuStoreApplicationBannedException
import ru.rustore.sdk.core.exception.RuStoreException
import ru.rustore.sdk.core.exception.RuStoreUserBannedException
import ru.rustore.sdk.core.exception.RuStoreUserUnauthorizedException

interface InstallIdentifierCallback : IInterface {
    fun onSuccess(installationId: String?)
    fun onFailure(errorMessage: String?)

    abstract class Stub : Binder(), InstallIdentifierCallback {
        override fun asBinder(): IBinder {
            return this
        }

        @Throws(RemoteException::class)
        override fun onTransact(
            code: Int,
            data: Parcel,
            reply: Parcel,
            flags: Int
        ): Boolean {
            if (code in IBinder.FIRST_CALL_TRANSACTION..IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface("ru.vk.store.sdk.install.identifier.InstallIdentifierCallback")
            }
            when (code) {
                IBinder.INTERFACE_TRANSACTION -> {
                    reply.writeString("ru.vk.store.sdk.install.identifier.InstallIdentifierCallback")
                    return true
                }
                TRANSACTION_onSuccess -> {
                    // onSuccess accepts null, but this path requires a non-null string; a null
                    // makes !! throw.
                    val identifier: String = data.readString()!!
                    onSuccess(identifier)
                    reply.writeNoException()
                    return true
                }
                // The transaction is numbered as onError but calls onFailure; the number must
                // match the sender's.
                TRANSACTION_onError -> {
                    val errorCode: Int = data.readInt()
                    // No description follows the code, so only the code shapes the message. For
                    // example, code 42 gives "Error code is 42".
                    val exception = when (errorCode) {
                        1001 -> RuStoreUserUnauthorizedException()
                        1004 -> RuStoreUserBannedException()
                        1005 -> RuStoreApplicationBannedException()
                        else -> RuStoreException("Error code is $errorCode")
                    }
                    // Only the message reaches the callback, so the implementer cannot tell which
                    // exception type was chosen.
                    onFailure(exception.message)
                    reply.writeNoException()
                    return true
                }
                else -> return super.onTransact(code, data, reply, flags)
            }
        }

        companion object {
            const val TRANSACTION_onSuccess = IBinder.FIRST_CALL_TRANSACTION
            const val TRANSACTION_onError = IBinder.FIRST_CALL_TRANSACTION + 1
        }
    }
}
