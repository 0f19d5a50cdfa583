/*
 * Receives Binder calls from a remote payment-info provider and turns them into success or error
 * results for the in-process caller. onTransact dispatches the first transaction code as a success
 * carrying a response string. It dispatches the next code as a failure carrying an integer code
 * and a message, which becomes a RuStore exception type. Each handled call writes a no-exception
 * reply so the remote side sees normal completion, and unknown codes fall back to Binder's default
 * handling.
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
import ru.rustore.sdk.pay.internal.v1

abstract class `RuStorePaymentInfoProviderCallback$Stub` : Binder(), IInterface {

    final override fun asBinder(): IBinder = this

    @Throws(RemoteException::class)
    final override fun onTransact(
        code: Int,
        data: Parcel,
        reply: Parcel,
        flags: Int
    ): Boolean {
        // Only user-range codes must carry the descriptor header, and enforceInterface throws
        // SecurityException on a mismatched token; INTERFACE_TRANSACTION lies outside this range,
        // so descriptor queries skip the check.
        if (code in 0x01..0xFFFFFF) {
            data.enforceInterface("ru.vk.store.provider.RuStorePaymentInfoProviderCallback")
        }
        when (code) {
            INTERFACE_TRANSACTION -> {
                reply.writeString("ru.vk.store.provider.RuStorePaymentInfoProviderCallback")
                return true
            }
            FIRST_CALL_TRANSACTION -> {
                val responseString = data.readString()!!
                (this as v1.a).`this$0`.c.a.success(responseString)
                reply.writeNoException()
                return true
            }

            FIRST_CALL_TRANSACTION + 1 -> {
                val errorCode = data.readInt()
                val errorMessage = data.readString()!!

                // Mapped codes ignore the message text; for any other code, a message of
                // {"message":"x"} yields RuStoreException("x"), while blank or unparseable text
                // keeps "Unknown error".
                val exception = when (errorCode) {
                    1001 -> RuStoreUserUnauthorizedException()
                    1004 -> RuStoreUserBannedException()
                    1005 -> RuStoreApplicationBannedException()
                    else -> {
                        var defaultMessage = "Unknown error"
                        if (!errorMessage.isBlank()) {
                            try {
                                defaultMessage =
                                    JSONObject(errorMessage).optString("message", defaultMessage)
                            } catch (ignored: Throwable) {
                            }
                        }
                        RuStoreException(defaultMessage)
                    }
                }
                (this as v1.a).`this$0`.d.a.error(exception)
                reply.writeNoException()
                return true
            }
            else -> return super.onTransact(code, data, reply, flags)
        }
    }
}
