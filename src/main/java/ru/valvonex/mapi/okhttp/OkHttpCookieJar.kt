/*
 * Connects OkHttp cookie handling to the process-wide SingleCookieStore, reading cookies for each
 * request from it and passing response cookies back to it.
 */
package ru.valvonex.mapi.okhttp

import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

import ru.valvonex.tools.SingleCookieStore

class OkHttpCookieJar : CookieJar {

    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        return SingleCookieStore.getInstance().getCookies(url)
    }

    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        // The store takes a java.net.URL, so the OkHttp URL is converted first.
        SingleCookieStore.getInstance().processCookies(url.toUrl(), cookies)
    }

}
