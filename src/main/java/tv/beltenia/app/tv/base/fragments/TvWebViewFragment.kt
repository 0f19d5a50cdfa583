/*
 * Shows a web page on a TV screen and turns any download that the page starts into a file in the
 * app's private "updates" folder, which is then handed to the system installer. onViewCreated sets
 * up the WebView and loads the url argument. Its download listener builds a file name with
 * parseFileName and calls downloadFile, which fetches on the IO dispatcher, writes the file, wraps
 * it in a FileProvider URI and returns to the main thread for requestPermission. That method
 * either calls installApk or, when install permission is missing, saves the URI and MIME type and
 * opens the system settings screen.
 */
package tv.beltenia.app.tv.base.fragments

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.DownloadListener
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import java.io.File
import java.io.FileOutputStream
import java.net.URLDecoder

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import okhttp3.CacheControl
import okhttp3.OkHttpClient
import okhttp3.Request

import timber.log.Timber

import tv.beltenia.app.App
import tv.beltenia.app.R
import tv.beltenia.app.analytics.Crashlytics
import tv.beltenia.app.base.PreferencesContract
import tv.beltenia.app.base.extensions.args
import tv.beltenia.app.base.extensions.gone
import tv.beltenia.app.base.extensions.popBackStack
import tv.beltenia.app.base.extensions.visible
import tv.beltenia.app.databinding.TvFragmentWebviewBinding

class TvWebViewFragment : Fragment() {

    @Inject
    lateinit var preferences: PreferencesContract

    private var _binding: TvFragmentWebviewBinding? = null
    /**
     * Read from the arguments under URL_EXTRA, which create fills in.
     */
    private val url: String by args(URL_EXTRA)

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so preferences is set before any later callback
        // uses it.
        App.component.inject(this)
        super.onCreate(savedInstanceState)
        Crashlytics.trackScreen(
            this,
            "url" to url
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // If inflation throws, the fragment goes back. It then returns the base Fragment result,
        // which is null for a fragment built without a layout id, so onViewCreated is not reached.
        return try {
            _binding = TvFragmentWebviewBinding.inflate(inflater, container)
            _binding?.rootView
        } catch (ex: Exception) {
            activity?.onBackPressedDispatcher?.onBackPressed()
            super.onCreateView(inflater, container, savedInstanceState)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Cleared so the view is not held after it is destroyed. Page and download callbacks that
        // arrive later find null and skip their work through safe calls.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The non-null assertions depend on onCreateView having inflated the binding.
        val settings = _binding!!.webView.settings
        settings.useWideViewPort = true
        settings.builtInZoomControls = true
        settings.displayZoomControls = false
        settings.javaScriptEnabled = true
        _binding!!.webView.webViewClient = object : WebViewClient() {
            // The progress bar is shown when each page starts and hidden when it finishes.
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                _binding?.loadingProgressBar?.gone()
            }

            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                _binding?.loadingProgressBar?.visible()
            }
        }
        _binding!!.webView.settings.setAllowFileAccess(true)
        _binding!!.webView.setDownloadListener(object : DownloadListener {
            override fun onDownloadStart(
                url: String?,
                userAgent: String?,
                contentDisposition: String?,
                mimeType: String?,
                contentLength: Long
            ) {
                Timber.v("onDownloadStart(url=$url, contentDisposition=$contentDisposition, mimeType=$mimeType)")

                // A null download URL is ignored without any message.
                if (url != null) {
                    try {
                        val uri = Uri.parse(url)
                        context?.let {
                            Toast.makeText(
                                it,
                                R.string.updates_downloading,
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                        // The toast appears before the fetch, because downloadFile only starts a
                        // coroutine. This catch covers synchronous errors such as parsing or
                        // naming, and downloadFile reports fetch errors itself.
                        downloadFile(uri.toString(), parseFileName(url, contentDisposition), mimeType)
                    } catch (e: Exception) {
                        Timber.e(e, "Failed to download")
                        context?.let {
                            Toast.makeText(
                                it,
                                R.string.updates_download_failed,
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
            }
        })

        _binding!!.webView.loadUrl(url)
    }

    /**
     * Example: "attachment; filename=\"app.apk\"" splits into "attachment" and
     * "filename=\"app.apk\"". The filter keeps the second part, the prefix is removed and the
     * quotes are trimmed, which gives app.apk. The filter ignores case but the find calls do not,
     * so only lowercase prefixes are taken. Otherwise the URL is used.
     */
    private fun parseFileName(url: String, contentDisposition: String?): String {
        if (!contentDisposition.isNullOrBlank()) {
            val filename = contentDisposition.split(";")
                .map { it.trim() }
                .filter {
                    it.startsWith("filename", ignoreCase = true)
                }

            // Prefer the RFC 5987 encoded name, then the plain one
            val name = (filename.find { it.startsWith("filename*=UTF-8''") }
                ?.replace("filename*=UTF-8''", "", ignoreCase = true)
                ?.let {
                    URLDecoder.decode(it, "utf-8")
                }
                ?: filename.find { it.startsWith("filename=") }
                    ?.replace("filename=", "", ignoreCase = true))
                ?.trim('"')
                ?.trim()

            if (name != null) {
                return name
            }
        }

        return url.substring(url.lastIndexOf("/") + 1)
    }

    @SuppressLint("QueryPermissionsNeeded")
    private fun requestPermission(uri: Uri, type: String?) {
        // canRequestPackageInstalls exists only from API 26. Older versions install directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (requireContext().packageManager.canRequestPackageInstalls()) {
                installApk(uri, type)
            } else {
                // The URI and MIME type are saved to preferences because the activity is finished
                // right after this.
                preferences.updatesApkUri = uri.toString()
                preferences.updatesApkMime = type
                Toast.makeText(requireContext(), R.string.updates_no_permission_message, Toast.LENGTH_LONG)
                    .show()
                activity?.finish()
                activity?.startActivity(
                    Intent(
                        Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES
                    ).setData(
                        Uri.parse("package:${requireContext().packageName}")
                    )
                )
            }
        } else {
            installApk(uri, type)
        }
    }

    fun downloadFile(url: String, fileName: String, mimeType: String?) {
        // A new client is built for each download. FORCE_NETWORK skips any cached response.
        val httpClient = OkHttpClient.Builder().build()
        val call = httpClient.newCall(
            Request.Builder()
                .cacheControl(CacheControl.FORCE_NETWORK)
                .get()
                .url(url)
                .build()
        )

        // The coroutine is tied to the fragment lifecycle. If the fragment is detached,
        // requireContext throws and the catch below reports the failure.
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val updatesDir = File(requireContext().filesDir, "updates")
                if (!updatesDir.exists()) {
                    updatesDir.mkdir()
                }
                val file = File(updatesDir, fileName)
                // This rejects names that resolve outside the folder. Example: "../a.apk" becomes
                // .../files/a.apk, which lacks the ".../files/updates/" prefix and so throws. The
                // trailing separator stops a sibling folder such as "updates2" from matching.
                if (!file.canonicalPath.startsWith(updatesDir.canonicalPath + File.separator)) {
                    throw SecurityException("File name resolves outside updates directory: $fileName")
                }
                if (file.exists()) {
                    file.delete()
                }
                // A null body ends the download with no message. readBytes holds the whole file in
                // memory before writing it.
                call.execute().body?.let { responseBody ->
                    responseBody.byteStream().use { inputStream ->
                        FileOutputStream(file).use { fileOutputStream ->
                            fileOutputStream.write(inputStream.readBytes())
                        }
                    }

                    // The authority string chooses the FileProvider that turns the private file
                    // into a content URI that another app can open.
                    val uri = FileProvider.getUriForFile(
                        requireContext(),
                        "tv.beltenia.app.fileprovider",
                        file
                    )

                    // Switch to the main thread because requestPermission shows toasts and starts
                    // activities.
                    withContext(Dispatchers.Main) {
                        requestPermission(uri, mimeType)
                    }
                }
            } catch (ex: Exception) {
                Timber.e(ex, "Failed to download")
                withContext(Dispatchers.Main) {
                    context?.let {
                        Toast.makeText(
                            it,
                            R.string.updates_download_failed,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        }
    }

    fun installApk(uri: Uri, type: String?) {
        // popBackStack runs before the installer opens, so returning from it does not show this
        // web view.
        activity?.popBackStack()
        try {
            // The read-URI flag lets the installer open the content URI. A failure to start the
            // installer is only logged.
            startActivity(
                Intent(Intent.ACTION_VIEW)
                    .setDataAndType(uri, type)
                    .setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            )
        } catch (ex: Exception) {
            Timber.w(ex, "Failed to open apk")
        }
    }

    companion object {
        internal const val URL_EXTRA = "URL_EXTRA"

        /**
         * The URL is put in the arguments bundle, so it is read back through args when the
         * fragment is recreated.
         */
        fun create(url: String): TvWebViewFragment {

            val fragment = TvWebViewFragment()
            fragment.arguments = bundleOf(
                URL_EXTRA to url
            )

            return fragment
        }
    }
}
