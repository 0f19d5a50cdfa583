/*
 * Receives Binder callbacks from a remote service, carrying either an install identifier or an
 * error code, and hands them to the owning connection's onSuccess or onError. onTransact answers
 * descriptor queries itself and reads each parcel in the order the sender wrote it: a string for
 * success, an integer for failure. Handled calls reply with no exception, and other codes go to
 * Binder's default handling.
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
import ru.rustore.sdk.install.identifier.internal.data.`InstallIdentifierProviderServiceConnection$onServiceConnected$callback$1`

abstract class `InstallIdentifierCallback$Stub` : Binder(), IInterface {

    final override fun asBinder(): IBinder = this

    @Throws(RemoteException::class)
    final override fun onTransact(
        code: Int,
        data: Parcel,
        reply: Parcel,
        flags: Int
    ): Boolean {
        // A mismatched descriptor throws SecurityException here, before any payload is read.
        if (code in 0x01..0xFFFFFF) {
            data.enforceInterface("ru.vk.store.sdk.install.identifier.InstallIdentifierCallback")
        }
        when (code) {
            INTERFACE_TRANSACTION -> {
                reply.writeString("ru.vk.store.sdk.install.identifier.InstallIdentifierCallback")
                return true
            }
            FIRST_CALL_TRANSACTION -> {
                val iid = data.readString()!!
                (this as `InstallIdentifierProviderServiceConnection$onServiceConnected$callback$1`).`this$0`.onSuccess(iid)
                reply.writeNoException()
                return true
            }

            FIRST_CALL_TRANSACTION + 1 -> {
                val errorCode = data.readInt()
                // Only the integer is read, so any unmapped code becomes a generic
                // RuStoreException that names the code; for example, 7 gives the message "Error
                // code is 7".
                val error = when (errorCode) {
                    1001 -> RuStoreUserUnauthorizedException()
                    1004 -> RuStoreUserBannedException()
                    1005 -> RuStoreApplicationBannedException()
                    else -> RuStoreException("Error code is $errorCode")
                }
                (this as `InstallIdentifierProviderServiceConnection$onServiceConnected$callback$1`).`this$0`.onError(error)
                reply.writeNoException()
                return true
            }
            else -> return super.onTransact(code, data, reply, flags)
        }
    }
}
