/*
 * Creates SDK services on request from GidServiceLocator, mapping each interface to its
 * implementation and building a new instance on every call. Services that need a Context, and the
 * account storage, which also needs the client id, pull these from the locator. Those values must
 * therefore be registered before such a service is requested. Any other class is created
 * reflectively through its no-argument constructor.
 */
package ru.ralveto.sdk

import android.content.Context

import ru.ralveto.sdk.datalayer.AccountStorageController
import ru.ralveto.sdk.datalayer.GidAccountProvider
import ru.ralveto.sdk.datalayer.GidApiPathProvider
import ru.ralveto.sdk.datalayer.GidAuthHandler
import ru.ralveto.sdk.datalayer.GidClipboardManager
import ru.ralveto.sdk.datalayer.GidSecretProvider
import ru.ralveto.sdk.datalayer.GoyaApi
import ru.ralveto.sdk.datalayer.IAccountStorage
import ru.ralveto.sdk.datalayer.IAnchorApi
import ru.ralveto.sdk.datalayer.IBackendApi
import ru.ralveto.sdk.datalayer.IClipboardManager
import ru.ralveto.sdk.datalayer.IGidApi
import ru.ralveto.sdk.datalayer.IGidAuthHandler
import ru.ralveto.sdk.datalayer.IGoyaApi
import ru.ralveto.sdk.datalayer.IPathProvider
import ru.ralveto.sdk.datalayer.ISecretProvider
import ru.ralveto.sdk.exceptions.GidExceptionMessageMatcher
import ru.ralveto.sdk.exceptions.IExceptionMessageMatcher
import ru.ralveto.sdk.objects.GidConfig

class GidFactory : GidServiceLocator.IFactory {
    override fun create(clazz: Class<*>): Any {
        // isAssignableFrom is true when clazz is the interface itself or one of its supertypes, so
        // branches are tried top-down. Asking for IGidApi gives GidApi, and asking for Any would
        // also match this first branch.
        return when {
            clazz.isAssignableFrom(IGidApi::class.java) -> GidApi()
            clazz.isAssignableFrom(IBackendApi::class.java) -> SimpleBackendApi()
            clazz.isAssignableFrom(IAnchorApi::class.java) -> GidAnchorApi()
            clazz.isAssignableFrom(IGoyaApi::class.java) -> GoyaApi()
            clazz.isAssignableFrom(IAccountStorage::class.java) -> {
                val context = GidServiceLocator.inject(Context::class.java) as Context
                // Requires a GidConfig already in the locator; its clientId is handed to the
                // storage.
                val clientId = (GidServiceLocator.inject(GidConfig::class.java) as GidConfig).clientId
                AccountStorageController(context, clientId)
            }
            clazz.isAssignableFrom(IExceptionMessageMatcher::class.java) -> {
                val context = GidServiceLocator.inject(Context::class.java) as Context
                GidExceptionMessageMatcher(context)
            }
            clazz.isAssignableFrom(IPathProvider::class.java) -> {
                val context = GidServiceLocator.inject(Context::class.java) as Context
                GidApiPathProvider(context)
            }
            clazz.isAssignableFrom(IClipboardManager::class.java) -> {
                val context = GidServiceLocator.inject(Context::class.java) as Context
                GidClipboardManager(context)
            }
            clazz.isAssignableFrom(IGidAuthHandler::class.java) -> {
                GidAuthHandler()
            }
            clazz.isAssignableFrom(GidAccountProvider::class.java) -> {
                val context = GidServiceLocator.inject(Context::class.java) as Context
                GidAccountProvider(context)
            }
            clazz.isAssignableFrom(ISecretProvider::class.java) -> {
                val context = GidServiceLocator.inject(Context::class.java) as Context
                GidSecretProvider(context)
            }
            else -> clazz.newInstance()
        }
    }
}
