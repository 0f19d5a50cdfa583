// Stand-in for the RuStore app's AIDL interface (part of the unserved RuStore SDK).
package ru.vk.store.provider.review

import android.os.Binder
import android.os.Bundle
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel

interface ReviewProvider : IInterface {
    fun requestReviewFlow(applicationId: String, callback: RequestReviewFlowCallback)
    fun launchReviewFlow(reviewInfo: Bundle, applicationId: String, callback: LaunchReviewFlowCallback)

    abstract class Stub : Binder(), ReviewProvider {
        init {
            attachInterface(this, DESCRIPTOR)
        }

        override fun asBinder(): IBinder = this

        override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
            when (code) {
                FIRST_CALL_TRANSACTION -> {
                    data.enforceInterface(DESCRIPTOR)
                    val applicationId = data.readString().orEmpty()
                    requestReviewFlow(applicationId, RequestReviewFlowCallback.Stub.asInterface(data.readStrongBinder()))
                }
                FIRST_CALL_TRANSACTION + 1 -> {
                    data.enforceInterface(DESCRIPTOR)
                    val reviewInfo = data.readBundle(javaClass.classLoader) ?: Bundle()
                    val applicationId = data.readString().orEmpty()
                    launchReviewFlow(reviewInfo, applicationId, LaunchReviewFlowCallback.Stub.asInterface(data.readStrongBinder()))
                }
                else -> return super.onTransact(code, data, reply, flags)
            }
            reply?.writeNoException()
            return true
        }

        companion object {
            const val DESCRIPTOR = "ru.vk.store.provider.review.ReviewProvider"

            fun asInterface(binder: IBinder?): ReviewProvider {
                requireNotNull(binder) { "binder is null" }
                return binder.queryLocalInterface(DESCRIPTOR) as? ReviewProvider ?: Proxy(binder)
            }
        }

        private class Proxy(private val remote: IBinder) : ReviewProvider {
            override fun asBinder(): IBinder = remote
            override fun requestReviewFlow(applicationId: String, callback: RequestReviewFlowCallback) =
                call(FIRST_CALL_TRANSACTION) {
                    it.writeString(applicationId)
                    it.writeStrongBinder(callback.asBinder())
                }
            override fun launchReviewFlow(reviewInfo: Bundle, applicationId: String, callback: LaunchReviewFlowCallback) =
                call(FIRST_CALL_TRANSACTION + 1) {
                    it.writeBundle(reviewInfo)
                    it.writeString(applicationId)
                    it.writeStrongBinder(callback.asBinder())
                }
            private fun call(code: Int, write: (Parcel) -> Unit) {
                val data = Parcel.obtain()
                val reply = Parcel.obtain()
                try {
                    data.writeInterfaceToken(DESCRIPTOR)
                    write(data)
                    remote.transact(code, data, reply, 0)
                    reply.readException()
                } finally {
                    reply.recycle()
                    data.recycle()
                }
            }
        }
    }
}

/** Common shape of the two review callbacks: a success with an optional Bundle, or an error. */
private fun transactCallback(remote: IBinder, descriptor: String, code: Int, write: (Parcel) -> Unit) {
    val data = Parcel.obtain()
    try {
        data.writeInterfaceToken(descriptor)
        write(data)
        remote.transact(code, data, null, IBinder.FLAG_ONEWAY)
    } finally {
        data.recycle()
    }
}

interface RequestReviewFlowCallback : IInterface {
    fun onSuccess(reviewInfo: Bundle)
    fun onError(code: Int, message: String?)

    abstract class Stub : Binder(), RequestReviewFlowCallback {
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
            return true
        }

        companion object {
            const val DESCRIPTOR = "ru.vk.store.provider.review.RequestReviewFlowCallback"

            fun asInterface(binder: IBinder?): RequestReviewFlowCallback {
                requireNotNull(binder) { "binder is null" }
                return binder.queryLocalInterface(DESCRIPTOR) as? RequestReviewFlowCallback
                    ?: object : RequestReviewFlowCallback {
                        override fun asBinder(): IBinder = binder
                        override fun onSuccess(reviewInfo: Bundle) =
                            transactCallback(binder, DESCRIPTOR, FIRST_CALL_TRANSACTION) { it.writeBundle(reviewInfo) }
                        override fun onError(code: Int, message: String?) =
                            transactCallback(binder, DESCRIPTOR, FIRST_CALL_TRANSACTION + 1) {
                                it.writeInt(code)
                                it.writeString(message)
                            }
                    }
            }
        }
    }
}

interface LaunchReviewFlowCallback : IInterface {
    fun onSuccess()
    fun onError(code: Int, message: String?)

    abstract class Stub : Binder(), LaunchReviewFlowCallback {
        init {
            attachInterface(this, DESCRIPTOR)
        }

        override fun asBinder(): IBinder = this

        override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
            when (code) {
                FIRST_CALL_TRANSACTION -> {
                    data.enforceInterface(DESCRIPTOR)
                    onSuccess()
                }
                FIRST_CALL_TRANSACTION + 1 -> {
                    data.enforceInterface(DESCRIPTOR)
                    onError(data.readInt(), data.readString())
                }
                else -> return super.onTransact(code, data, reply, flags)
            }
            return true
        }

        companion object {
            const val DESCRIPTOR = "ru.vk.store.provider.review.LaunchReviewFlowCallback"

            fun asInterface(binder: IBinder?): LaunchReviewFlowCallback {
                requireNotNull(binder) { "binder is null" }
                return binder.queryLocalInterface(DESCRIPTOR) as? LaunchReviewFlowCallback
                    ?: object : LaunchReviewFlowCallback {
                        override fun asBinder(): IBinder = binder
                        override fun onSuccess() = transactCallback(binder, DESCRIPTOR, FIRST_CALL_TRANSACTION) {}
                        override fun onError(code: Int, message: String?) =
                            transactCallback(binder, DESCRIPTOR, FIRST_CALL_TRANSACTION + 1) {
                                it.writeInt(code)
                                it.writeString(message)
                            }
                    }
            }
        }
    }
}
