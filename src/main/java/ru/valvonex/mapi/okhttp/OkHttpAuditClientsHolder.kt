/*
 * Builds a shared OkHttp client from the common provider that keeps cookies through
 * OkHttpCookieJar and returns redirect responses without following them, plus a private copy that
 * does follow redirects.
 */
package ru.valvonex.mapi.okhttp

import okhttp3.OkHttpClient

import ru.valvonex.tools.OkHttpHolder

object OkHttpAuditClientsHolder {
    @JvmStatic
    val auditClient: OkHttpClient = OkHttpHolder.sProvider.provideBuilder()
        .cookieJar(OkHttpCookieJar())
        .followRedirects(false)
        .followSslRedirects(false)
        .build()

    private val auditClientWithRedirect = auditClient.newBuilder()
        .followRedirects(true)
        .followSslRedirects(true)
        .build()
}
