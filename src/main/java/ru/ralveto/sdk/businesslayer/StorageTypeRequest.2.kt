package ru.ralveto.sdk.businesslayer

import ru.ralveto.sdk.GidDictionary
import ru.ralveto.sdk.GidServiceLocator
import ru.ralveto.sdk.datalayer.IAccountStorage

class StorageTypeRequest : AbstractRequest<GidDictionary.StorageType>() {

    private val accountStorage: IAccountStorage by GidServiceLocator.inject()

    /**
     * Resolved lazily on first use, so the storage must be registered in the service locator
     * before this runs.
     */
    override fun execute() = accountStorage.getStorageType()

}
