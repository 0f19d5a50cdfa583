// Stand-in for the RuStore app's AIDL interface (part of the unserved RuStore SDK).
package ru.vk.store.sdk.install.identifier

import android.os.Binder
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel

interface InstallIdentifierProvider : IInterface {
    fun get(packageName: String, callback: InstallIdentifierCallback)

    abstract class Stub : Binder(), InstallIdentifierProvider {
        init {
            attachInterface(this, DESCRIPTOR)
        }

        override fun asBinder(): IBinder = this

        override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
            if (code != FIRST_CALL_TRANSACTION) return super.onTransact(code, data, reply, flags)
            data.enforceInterface(DESCRIPTOR)
            val packageName = data.readString().orEmpty()
            get(packageName, CallbackProxy(data.readStrongBinder()))
            reply?.writeNoException()
            return true
        }

        companion object {
            const val DESCRIPTOR = "ru.vk.store.sdk.install.identifier.InstallIdentifierProvider"
            private const val CALLBACK_DESCRIPTOR = "ru.vk.store.sdk.install.identifier.InstallIdentifierCallback"

            fun asInterface(binder: IBinder?): InstallIdentifierProvider {
                // A null binder throws IllegalArgumentException in this stub, unlike
                // AIDL-generated asInterface, which returns null.
                requireNotNull(binder) { "binder is null" }
                return binder.queryLocalInterface(DESCRIPTOR) as? InstallIdentifierProvider ?: Proxy(binder)
            }
        }

        private class Proxy(private val remote: IBinder) : InstallIdentifierProvider {
            override fun asBinder(): IBinder = remote
            override fun get(packageName: String, callback: InstallIdentifierCallback) {
                val data = Parcel.obtain()
                val reply = Parcel.obtain()
                try {
                    data.writeInterfaceToken(DESCRIPTOR)
                    data.writeString(packageName)
                    data.writeStrongBinder(callback.asBinder())
                    remote.transact(FIRST_CALL_TRANSACTION, data, reply, 0)
                    reply.readException()
                } finally {
                    reply.recycle()
                    data.recycle()
                }
            }
        }

        /**
         * The store's side of InstallIdentifierCallback: onSuccess sends the identifier, onFailure
         * an error code (the callback stub reads a code, not a message).
         */
        private class CallbackProxy(private val remote: IBinder) : InstallIdentifierCallback {
            override fun asBinder(): IBinder = remote
            override fun onSuccess(installationId: String?) = call(FIRST_CALL_TRANSACTION) { it.writeString(installationId) }
            override fun onFailure(errorMessage: String?) = call(FIRST_CALL_TRANSACTION + 1) {
                it.writeInt(errorMessage?.toIntOrNull() ?: 0)
            }
            private fun call(code: Int, write: (Parcel) -> Unit) {
                val data = Parcel.obtain()
                val reply = Parcel.obtain()
                try {
                    data.writeInterfaceToken(CALLBACK_DESCRIPTOR)
                    write(data)
                    remote.transact(code, data, reply, 0)
                } finally {
                    reply.recycle()
                    data.recycle()
                }
            }
        }
    }
}
