/*
 * Hosts a WebView that loads the URL from the launching intent's "auth_url" extra, but only after
 * a GidSdk cookie fetch finishes and each returned cookie is set on the base URL in CookieManager.
 * When navigation reaches a URL whose scheme equals the configured redirect scheme, the client
 * saves the base URL's cookies through CookieController and passes the URL to another activity via
 * ACTION_VIEW instead of loading it. Without an "auth_url" extra the activity finishes once the
 * fetch completes.
 */
package ru.ralveto.sdk.presentationlayer

import android.content.Intent
import android.os.Bundle
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AppCompatActivity

import ru.ralveto.sdk.GidSdk
import ru.ralveto.sdk.businesslayer.FetchAnchorCookiesRequest
import ru.ralveto.sdk.datalayer.CookieController
import ru.ralveto.sdk.log.GidLogger

import tv.beltenia.app.R

class WebActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_web)

        val webView = findViewById<WebView>(R.id.web_view)
        // JavaScript and DOM storage are enabled while file and content access are all switched
        // off.
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.settings.allowFileAccess = false
        webView.settings.allowFileAccessFromFileURLs = false
        webView.settings.allowUniversalAccessFromFileURLs = false
        webView.settings.allowContentAccess = false

        val webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(
                view: WebView,
                request: WebResourceRequest?
            ): Boolean {
                // A null request or URL gives null here, which never equals the scheme string, so
                // such loads fall to the default handling.
                if (request?.url?.scheme == getString(R.string.gid_redirect_url_scheme)) {
                    // Persists the cookies currently held for the base URL
                    CookieController.saveCookies(getString(R.string.gid_base_url))
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = request?.url
                    startActivity(intent)
                    // Returning true keeps the WebView from loading the redirect itself.
                    return true
                } else {
                    return super.shouldOverrideUrlLoading(view, request)
                }
            }
        }

        webView.webViewClient = webViewClient

        GidSdk.execute(FetchAnchorCookiesRequest()) { loadedCookies, error ->
            if (loadedCookies != null) {
                val uri = getString(R.string.gid_base_url)
                GidLogger.d("loadCookies: $loadedCookies")
                // Each piece is set as its own cookie, e.g. "a=1; b=2" gives "a=1" and " b=2".
                val cookies = loadedCookies.split(";")
                for (c in cookies) {
                    CookieManager.getInstance().setCookie(uri, c)
                }
            } else if (error != null) {
                GidLogger.e(error)
            }

            // Runs whether the fetch succeeded or failed, so the page still loads without cookies.
            intent.getStringExtra("auth_url")?.let { webView.loadUrl(it) } ?: run {
                finish()
            }
        }
    }
}
