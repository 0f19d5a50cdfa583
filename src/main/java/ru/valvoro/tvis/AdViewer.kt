/*
 * Fetches a VAST XML document from a URL, wraps it in a content provider and builds an ad view
 * that is attached to the host container. The work is a chain of deferreds. The init block starts
 * preprocessDeferred, which downloads and parses the XML. prepareDeferred turns the provider into
 * a view. viewDeferred turns a missing view into an error. playDeferred assigns the data and
 * attaches the view. All of them run on the IO dispatcher under one job.
 */
package ru.valvoro.tvis

import android.app.AlertDialog
import android.content.Context
import android.view.ViewGroup
import java.io.StringReader
import javax.xml.parsers.DocumentBuilderFactory
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import org.xml.sax.InputSource
import ru.valvoro.tvis.interfaces.AdContentProvider
import ru.valvoro.tvis.interfaces.AdView
import ru.valvoro.tvis.network.NetworkManager
import ru.valvoro.tvis.providers.VASTContentProvider
import ru.valvoro.tvis.settings.ComplexSettings
import ru.valvoro.tvis.views.AdViewListener
import ru.valvoro.tvis.views.TvisContainerView
import ru.valvoro.tvis.views.VASTHolderView
import tv.beltenia.app.R

internal class AdViewer internal constructor(private val adSettings: ComplexSettings, url: String, adDelegate: AdViewListener?) : CoroutineScope {
    /**
     * With a SupervisorJob, a failing child such as viewDeferred does not cancel its sibling
     * deferreds or the scope.
     */
    private val job = SupervisorJob()

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + job

    /**
     * The view is awaited first, so a missing view fails here before any data is loaded. The view
     * is added on the main thread because Android views may only be changed there.
     */
    private val playDeferred by lazy {
        async(start = CoroutineStart.LAZY) {
            viewDeferred.await()

            (prepareDeferred.await() as? VASTHolderView)?.also { view ->
                view.data = dataDeferred.await()
                withContext(Dispatchers.Main) {
                    view.add(adSettings.inlineView.get() as ViewGroup)
                }
            }
        }
    }

    /**
     * This is not lazy-started, so it begins as soon as it is first touched. It yields null when
     * preprocessing timed out or the provider reports no ads.
     */
    private val prepareDeferred by lazy {
        async {
            // Получаем помощник преобразования данных
            (preprocessDeferred.await() as? AdContentProvider)?.let { provider ->
                // Получаем представление видео рекламы
                if (provider.hasAds()) {
                    provider.createAdView(
                        context = getContext(),
                        adSettings = adSettings
                    )
                } else {
                    null
                }
            }

        }
    }

    /**
     * The deferred starts when it is first awaited. It turns a null view into AdDisplayError, so
     * callers get a failure instead of null. The second await returns the already completed
     * result.
     */
    val viewDeferred: Deferred<AdView> by lazy {
        async(start = CoroutineStart.LAZY) {
            if (prepareDeferred.await() == null) {
                throw AdFetchError.AdDisplayError("Prepare return null")
            }
            return@async prepareDeferred.await() as AdView
        }
    }

    private val dataDeferred by lazy {
        async(start = CoroutineStart.LAZY) {
            // This is null when the provider is missing or getData gives null.
            preprocessDeferred.await()?.getData()?.await()
        }
    }

    private val adDelegate: AdViewListener? = adDelegate

    private lateinit var preprocessDeferred: Deferred<AdContentProvider?>

    init {
        // A confirmation callback supplied by the caller is kept. The dialog default is only used
        // when none was set.
        adSettings.adShowConfirmation = adSettings.adShowConfirmation ?: getDefaultImplementation(getContext())

        // Загрузка и разбор VAST ограничены пятью секундами
        preprocessDeferred = async {
            // If the fetch and parse take more than 5000 ms, the result is null. That null leads
            // to the AdDisplayError in viewDeferred.
            withTimeoutOrNull(5000L) {
                val response = NetworkManager.getData(url, adSettings.userAgent, false).await()
                // Entity expansion is off, and every external entity resolves to an empty input,
                // so none is loaded. The document's first child node becomes the provider's input.
                val xml = DocumentBuilderFactory.newInstance().apply { isExpandEntityReferences = false }.newDocumentBuilder()
                    .apply { setEntityResolver { _, _ -> InputSource(StringReader("")) } }
                    .parse(InputSource(StringReader(response.body))).firstChild

                // Получаем помощник по обработки контента Vast
                VASTContentProvider(
                    initData = xml, context = getContext()
                )
            }
        }
    }

    /**
     * The returned function shows a dialog. It calls the callback with true on the positive button
     * and false on the negative button.
     */
    private fun getDefaultImplementation(context: Context): ((Boolean) -> Unit) -> Unit = { callback ->
        AlertDialog.Builder(context).setTitle(R.string.go_to_ad_site)
            .setPositiveButton(R.string.ad_dialog_positive) { _, _ -> callback(true) }
            .setNegativeButton(R.string.ad_dialog_negative) { _, _ -> callback(false) }
            .create().show()
    }

    /**
     * The context comes from the container view held in adSettings.inlineView.
     */
    private fun getContext(): Context = (adSettings.inlineView.get() as TvisContainerView).context ?: throw Throwable("You must specify a view to display ads")

    private suspend fun removeView() = (viewDeferred.await() as VASTHolderView).let { view ->
        withContext(Dispatchers.Main) {
            view.remove()
        }
    }

    suspend fun cancel() {
        coroutineScope {
            // An unfinished view is cancelled. A finished one is released instead.
            if(!viewDeferred.isCompleted) viewDeferred.cancel()
            else (viewDeferred.await() as? VASTHolderView)?.release()
        }
    }

    /**
     * This suspends until the view is ready and throws if building the view failed.
     */
    suspend fun setMediaPlayHead(playHead: Long) {
        (viewDeferred.await() as? VASTHolderView)?.apply {
            setMediaPlayHead(playHead)
        }
    }
}
