/*
 * Acts as one of two factories, chosen by classId. For 0 it calls openOferta on the provider's
 * purchaseViewModel.value and returns Unit. For any other value it builds a FileStorageConnection
 * for a DataStoreImpl's file. That path is claimed in FileStorage.activeFiles under
 * activeFilesLock before the connection exists, and the connection's close callback releases it,
 * so claim and release must stay paired.
 */
package ru.rustore.sdk.pay.internal

import androidx.datastore.core.DataStoreImpl
import androidx.datastore.core.FileStorage
import androidx.datastore.core.FileStorageConnection

internal class StorageConnectionCreator(
    private val classId: Int,
    private val owner: Any,
) : Function0<Any> {
    override fun invoke(): Any {
        when (this.classId) {
            0 -> {
                (this.owner as DisposableScopeProvider).purchaseViewModel.value.openOferta()
                return Unit
            }
            else -> {
            }
        }
        val storageImpl = (this.owner as DataStoreImpl<Any?>).storage
        // The canonical form makes different paths to one file map to the same activeFiles key.
        val canonicalFile = (storageImpl.produceFile() as java.io.File).canonicalFile
        synchronized(
            androidx.datastore.core.FileStorage.activeFilesLock
        ) {
            val canonicalPath = (canonicalFile).absolutePath
            // Opening the same path again before the first connection closes throws instead of
            // sharing the file.
            if (androidx.datastore.core.FileStorage.activeFiles.contains(canonicalPath)) {
                throw IllegalStateException(
                    ("There are multiple DataStores active for the same file: " + canonicalPath + ". You should either maintain your DataStore as a singleton or confirm that there is no two DataStore's active on the same file (by confirming that the scope is cancelled).").toString()
                )
            }
            androidx.datastore.core.FileStorage.activeFiles.add(canonicalPath)
        }
        return FileStorageConnection(
            canonicalFile,
            storageImpl.serializer,
            storageImpl.coordinatorProducer(canonicalFile)
        ) {
            // Releases the file claimed above once the connection is closed.
            synchronized(FileStorage.activeFilesLock) {
                FileStorage.activeFiles.remove(canonicalFile.absolutePath)
            }
        }
    }
}
