package ru.ralveto.sdk.datalayer

import ru.ralveto.sdk.objects.OpenAuthToken

/**
 * Exchanges an authorization code for a token.
 */
interface IBackendApi {
    fun oauth2Code(params: Map<String, String>): OpenAuthToken
}
