// Stand-in for the RuStore SDK (ru.rustore.sdk:core), which the registry does not serve.
package ru.rustore.sdk.core.exception

open class RuStoreException(message: String) : RuntimeException(message)

class RuStoreNotInstalledException : RuStoreException("RuStore is not installed")

class RuStoreOutdatedException : RuStoreException("RuStore is outdated")

class RuStoreUserUnauthorizedException : RuStoreException("RuStore user is not authorized")

class RuStoreUserBannedException : RuStoreException("RuStore user is banned")

class RuStoreApplicationBannedException : RuStoreException("Application is banned in RuStore")
