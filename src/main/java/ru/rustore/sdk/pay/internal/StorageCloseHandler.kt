/*
 * Acts as one of two callbacks, chosen by classId. For 0 it adds the argument, as a Disposable, to
 * a PurchaseViewModel's disposables. For any other value it treats owner as a DataStoreImpl,
 * stores a non-null throwable as a Final cache state, and closes the storage connection.
 */
package ru.rustore.sdk.pay.internal

import androidx.datastore.core.DataStoreImpl
import androidx.datastore.core.Final
import androidx.datastore.core.StorageConnection
import ru.rustore.sdk.reactive.core.Disposable

internal class StorageCloseHandler(
    private val classId: Int,
    private val owner: Any,
) : Function1<Any?, kotlin.Unit> {
    override fun invoke(p1: Any?) {
        when (this.classId) {
            0 -> {
                (this.owner as PurchaseViewModel).disposables.add(p1 as Disposable)
                return
            }

            else -> {
            }
        }
        val throwable = p1 as Throwable?
        val dataStoreImpl = this.owner as DataStoreImpl<Any?>
        val connectionObject = dataStoreImpl.storageConnectionDelegate
        if (throwable != null) {
            dataStoreImpl.inMemoryCache.tryUpdate(Final(throwable))
        }
        // Checking isInitialized first avoids creating a connection only to close it.
        if (connectionObject.isInitialized()) {
            (connectionObject.value as StorageConnection<*>).close()
        }
    }
}
