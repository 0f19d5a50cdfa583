/*
 * Rewrites each outgoing request URL, first with UrlReplacer's rules and then, outside UI test
 * mode, with DomainResolver. It logs the call stack when the URL changed and forwards a copy of
 * the request with the new URL.
 */
package ru.valvonex.tools

import okhttp3.Interceptor
import okhttp3.Response
import ru.valvonex.constants.GeneralConstants
import ru.valvonex.utils.Tracer

class UrlReplaceInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {

        val request = chain.request()
        val url = request.url.toString()
        val urlReplaced = UrlReplacer.applyUrlReplacement(url).let { urlReplaced ->
            if (!GeneralConstants.DevelopOptions.sIsUiTests)
                DomainResolver.replaceDomain(urlReplaced) else urlReplaced
        }
        if (url != urlReplaced) Tracer.logCallStack("UrlReplaceInterceptor: $url -> $urlReplaced")
        return chain.proceed(request.newBuilder().url(urlReplaced).build())

    }
}
