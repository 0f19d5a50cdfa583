/*
 * Hands out new instances of the configured IBackendApi class when asked for IBackendApi or one of
 * its supertypes, and null otherwise.
 */
package ru.ralveto.sdk

import ru.ralveto.sdk.datalayer.IBackendApi

class BackendApiFactory(private val backendApiClass: Class<out IBackendApi>) : GidServiceLocator.IFactory {
    override fun create(clazz: Class<*>): Any? {
        if (clazz.isAssignableFrom(IBackendApi::class.java)) {
            // newInstance needs an accessible no-argument constructor; any reflection exception it
            // throws propagates to the caller.
            return backendApiClass.newInstance()
        }
        return null
    }
}
