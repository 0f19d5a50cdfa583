/*
 * Receives the result of a payment-info request over Binder IPC and forwards it to onSuccess or
 * onError. Stub.onTransact checks the interface token and reads the arguments from the Parcel in
 * the order the sender wrote them. It then dispatches on the transaction code. Error transactions
 * carry an integer code and a description, and these are turned into a RuStoreException subtype
 * before onError runs.
 */
package ru.vk.store.provider

import android.os.Binder
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel
import android.os.RemoteException
import org.json.JSONObject
import ru.rustore.sdk.core.exception.RuStoreApplicationBannedException
import ru.rustore.sdk.core.exception.RuStoreException
import ru.rustore.sdk.core.exception.RuStoreUserBannedException
import ru.rustore.sdk.core.exception.RuStoreUserUnauthorizedException

interface RuStorePaymentInfoProviderCallback : IInterface {
    fun onSuccess(response: String)
    fun onError(error: RuStoreException)

    /**
     * Stub is itself the Binder, so asBinder returns this, and remote calls arrive in onTransact
     * on a Binder thread.
     */
    abstract class Stub : Binder(), RuStorePaymentInfoProviderCallback {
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
            // Only user transaction codes carry the interface token; system codes such as
            // INTERFACE_TRANSACTION skip the check. A token that doesn't match makes
            // enforceInterface throw.
            if (code in IBinder.FIRST_CALL_TRANSACTION..IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface("ru.vk.store.provider.RuStorePaymentInfoProviderCallback")
            }
            when (code) {
                IBinder.INTERFACE_TRANSACTION -> {
                    reply.writeString("ru.vk.store.provider.RuStorePaymentInfoProviderCallback")
                    return true
                }
                TRANSACTION_onSuccess -> {
                    // The sender must write a non-null string, because a null one makes !! throw
                    // before onSuccess runs.
                    val s: String = data.readString()!!
                    onSuccess(s)
                    reply.writeNoException()
                    return true
                }
                TRANSACTION_onError -> {
                    val errorCode: Int = data.readInt()
                    val errorDescription = data.readString()!!
                    // Codes 1001, 1004 and 1005 ignore the description. Any other code takes its
                    // message from the JSON "message" field: code 2000 with {"message":"Timeout"}
                    // gives RuStoreException("Timeout"). A blank description, non-JSON text or a
                    // missing field gives "Unknown error".
                    val exception = when (errorCode) {
                        1001 -> RuStoreUserUnauthorizedException()
                        1004 -> RuStoreUserBannedException()
                        1005 -> RuStoreApplicationBannedException()
                        else -> RuStoreException(
                            if (errorDescription.isBlank()) "Unknown error"
                            else runCatching {
                                JSONObject(errorDescription).optString("message", "Unknown error")
                            }.getOrDefault("Unknown error")
                        )
                    }
                    onError(exception)
                    reply.writeNoException()
                    return true
                }
                else -> return super.onTransact(code, data, reply, flags)
            }
        }

        companion object {
            /**
             * The sender must number its transactions the same way: onSuccess first, onError next.
             */
            const val TRANSACTION_onSuccess = IBinder.FIRST_CALL_TRANSACTION
            const val TRANSACTION_onError = IBinder.FIRST_CALL_TRANSACTION + 1
        }
    }
}
