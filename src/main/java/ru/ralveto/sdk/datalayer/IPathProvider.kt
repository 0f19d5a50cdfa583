package ru.ralveto.sdk.datalayer

internal interface IPathProvider {
    fun getPath(path: GidPath): String

    /**
     * Backend paths come from the configured BackendPathProvider.
     */
    fun getPath(path: BackendPath = BackendPath.REQUEST_OAUTH2_CODE): String
}
