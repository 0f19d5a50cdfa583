// Stand-in for the RuStore app's AIDL interface (part of the unserved RuStore SDK).
package ru.vk.store.provider.user

import android.os.Binder
import android.os.Bundle
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel

interface UserProfileProvider : IInterface {
    fun getUserProfile(applicationId: String, callback: UserProfileProviderCallback)

    abstract class Stub : Binder(), UserProfileProvider {
        init {
            attachInterface(this, DESCRIPTOR)
        }

        override fun asBinder(): IBinder = this

        override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
            if (code != FIRST_CALL_TRANSACTION) return super.onTransact(code, data, reply, flags)
            data.enforceInterface(DESCRIPTOR)
            val applicationId = data.readString().orEmpty()
            val callback = UserProfileProviderCallback.Stub.asInterface(data.readStrongBinder())
            getUserProfile(applicationId, callback)
            reply?.writeNoException()
            return true
        }

        companion object {
            const val DESCRIPTOR = "ru.vk.store.provider.user.UserProfileProvider"

            fun asInterface(binder: IBinder?): UserProfileProvider {
                requireNotNull(binder) { "binder is null" }
                return binder.queryLocalInterface(DESCRIPTOR) as? UserProfileProvider ?: Proxy(binder)
            }
        }

        private class Proxy(private val remote: IBinder) : UserProfileProvider {
            override fun asBinder(): IBinder = remote
            override fun getUserProfile(applicationId: String, callback: UserProfileProviderCallback) {
                val data = Parcel.obtain()
                val reply = Parcel.obtain()
                try {
                    data.writeInterfaceToken(DESCRIPTOR)
                    data.writeString(applicationId)
                    data.writeStrongBinder(callback.asBinder())
                    remote.transact(FIRST_CALL_TRANSACTION, data, reply, 0)
                    reply.readException()
                } finally {
                    reply.recycle()
                    data.recycle()
                }
            }
        }
    }
}

interface UserProfileProviderCallback : IInterface {
    fun onSuccess(userData: Bundle)
    fun onError(errorCode: Int, message: String?)

    abstract class Stub : Binder(), UserProfileProviderCallback {
        init {
            attachInterface(this, DESCRIPTOR)
        }

        override fun asBinder(): IBinder = this

        override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
            when (code) {
                FIRST_CALL_TRANSACTION -> {
                    data.enforceInterface(DESCRIPTOR)
                    onSuccess(data.readBundle(javaClass.classLoader) ?: Bundle())
                }
                FIRST_CALL_TRANSACTION + 1 -> {
                    data.enforceInterface(DESCRIPTOR)
                    onError(data.readInt(), data.readString())
                }
                else -> return super.onTransact(code, data, reply, flags)
            }
            reply?.writeNoException()
            return true
        }

        companion object {
            const val DESCRIPTOR = "ru.vk.store.provider.user.UserProfileProviderCallback"

            fun asInterface(binder: IBinder?): UserProfileProviderCallback {
                requireNotNull(binder) { "binder is null" }
                return binder.queryLocalInterface(DESCRIPTOR) as? UserProfileProviderCallback ?: Proxy(binder)
            }
        }

        private class Proxy(private val remote: IBinder) : UserProfileProviderCallback {
            override fun asBinder(): IBinder = remote
            override fun onSuccess(userData: Bundle) = call(FIRST_CALL_TRANSACTION) { it.writeBundle(userData) }
            override fun onError(errorCode: Int, message: String?) = call(FIRST_CALL_TRANSACTION + 1) {
                it.writeInt(errorCode)
                it.writeString(message)
            }
            private fun call(code: Int, write: (Parcel) -> Unit) {
                val data = Parcel.obtain()
                try {
                    data.writeInterfaceToken(DESCRIPTOR)
                    write(data)
                    remote.transact(code, data, null, FLAG_ONEWAY)
                } finally {
                    data.recycle()
                }
            }
        }
    }
}
