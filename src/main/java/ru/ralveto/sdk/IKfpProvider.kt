package ru.ralveto.sdk

/**
 * A KFP implementation the client app registers in GidServiceLocator.
 */
interface IKfpProvider {
    fun checkKfpAvailable(callback: (Boolean, Throwable?) -> Unit)
}
