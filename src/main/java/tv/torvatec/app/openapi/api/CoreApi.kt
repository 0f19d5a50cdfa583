/*
 * Retrofit GET call that fetches core errors as an untyped body.
 */
package tv.torvatec.app.openapi.api

import retrofit2.Response
import retrofit2.http.GET

interface CoreApi {
    /**
     * Core errors request
     */
    @GET("nexus/core/errors")
    suspend fun errors(): Response<Any>
}
