/*
 * Reports the storage type of the IAccountStorage that is resolved lazily from GidServiceLocator
 * on the first execute call.
 */
package ru.ralveto.sdk.businesslayer

import ru.ralveto.sdk.GidDictionary
import ru.ralveto.sdk.GidServiceLocator
import ru.ralveto.sdk.datalayer.IAccountStorage

class StorageTypeRequest: AbstractRequest<GidDictionary.StorageType>() {

    override fun execute(): GidDictionary.StorageType {
        return accountStorage.getStorageType()
    }

    private val accountStorage: IAccountStorage by lazy {
        GidServiceLocator.inject(IAccountStorage::class.java)
    }
}
