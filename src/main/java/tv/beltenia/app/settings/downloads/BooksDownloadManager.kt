/*
 * Keeps book downloads in an app-private directory and publishes their saved metadata through a
 * state flow, with one progress state flow per download key. On construction a coroutine lists the
 * stored "_meta.json" files, loads each on the IO dispatcher and publishes the list before
 * creating progress flows for it. Both download overloads launch work into the same
 * main-dispatcher scope. Running jobs are kept in runningDownloads by key, so pause can cancel
 * one, reset its progress to IDLE and notify every listener.
 */
package tv.beltenia.app.settings.downloads

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import okhttp3.OkHttpClient
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import timber.log.Timber
import tv.beltenia.app.analytics.YandexMetricaContract
import tv.beltenia.app.litres.api.BookDetails
import java.io.File

class BooksDownloadManager(
    appContext: Context,
    val gson: Gson,
    private val yandexMetrica: YandexMetricaContract
) {
    val uiHandler = Handler(Looper.getMainLooper())
    internal val client: OkHttpClient = OkHttpClient.Builder().build()
    /**
     * Uses the main dispatcher, so the init load and every launched block start on the main thread
     * and reach IO only through withContext.
     */
    internal val scope = CoroutineScope(Dispatchers.Main)
    /**
     * The "books" folder sits inside "downloads" under the app's internal files directory and is
     * created at construction when absent.
     */
    internal val downloadsDirectory: File = File(appContext.filesDir, "downloads${File.separatorChar}books").also {
        if (!it.exists()) it.mkdirs()
    }
    /**
     * Each listener is called with the paused meta and IDLE whenever pause finds a matching meta.
     */
    val listeners = arrayListOf<(book: DownloadBookMeta, progress: DownloadProgress) -> Unit>()
    /**
     * Stays empty until the init coroutine finishes loading, so early readers see no downloads.
     */
    val bookMetasStateFlow = MutableStateFlow<List<DownloadBookMeta>>(listOf())

    @Suppress("DeferredIsResult")
    val runningDownloads: HashMap<String, Deferred<Unit>> = hashMapOf()
    /**
     * Filled on demand by getOrCreateProgressFlow, one flow per key.
     */
    private val downloadProgressFlows = HashMap<String, MutableStateFlow<DownloadProgress>>()

    init {
        scope.launch {
            val fileList =
                downloadsDirectory.listFiles { file -> file.name.endsWith("_meta.json") }?.toList().orEmpty()

            val metaList = arrayListOf<DownloadBookMeta>()

            for (file in fileList) {
                // Worked example: "42_sample_meta.json" becomes "42_sample" and then "42", and
                // isSample is true; "42_meta.json" gives "42" with isSample false.
                val bookId = file.name.replace("_meta.json", "").replace("_sample", "")
                val isSample = file.name.endsWith("_sample_meta.json")
                val meta = withContext(
                    Dispatchers.IO,
                    BooksDownloadManagerLoadMetaClosure2(isSample, this@BooksDownloadManager, bookId)
                )
                if (meta != null) {
                    metaList.add(meta)
                }
            }
            // Published once, after every file is read; files whose load returns null are left
            // out.
            bookMetasStateFlow.value = metaList

            // initializing DownloadProgress of each flow
            metaList.forEach { meta ->
                getOrCreateProgressFlow(meta.key)
            }
        }
    }

    /**
     * Downloads the full book or its sample; its meta is saved first, so the download shows in
     * the list at once.
     */
    fun download(book: BookDetails, isSample: Boolean) {
        scope.launch(block = BooksDownloadManagerDownloadClosure2(this, book, isSample))
    }

    /**
     * Resumes the download of a book whose meta is already saved.
     */
    fun download(meta: DownloadBookMeta) {
        scope.launch(block = BooksDownloadManagerDownloadClosure(this, meta))
    }

    internal suspend fun saveMeta(meta: DownloadBookMeta) {
        withContext(Dispatchers.IO, BooksDownloadManagerSaveMetaClosure2(this, meta))
    }

    /**
     * A new flow starts FINISHED only if a meta with this key exists and its fileName does not end
     * in ".tmp"; "a.mp3" gives FINISHED, while "a.mp3.tmp" or an unknown key gives IDLE. Later
     * calls return the same flow and do not recheck the meta.
     */
    fun getOrCreateProgressFlow(key: String): MutableStateFlow<DownloadProgress> {
        if (!downloadProgressFlows.containsKey(key)) {
            val book = bookMetasStateFlow.value.find { it.key == key }
            downloadProgressFlows[key] = MutableStateFlow(
                if (book?.fileName?.endsWith(".tmp") == false) DownloadProgress.FINISHED else DownloadProgress.IDLE
            )
        }
        // The entry is present here, because the branch above inserts it when missing.
        return downloadProgressFlows[key]!!
    }

    fun pause(bookId: String, isSample: Boolean) {
        // A meta matches only when both the book id and the sample flag agree; if none matches,
        // nothing is changed or notified.
        val meta = bookMetasStateFlow.value.firstOrNull { it.bookDetails.id == bookId && it.isSample == isSample }
        if (meta != null) {
            val key = meta.key
            // remove returns null when no job is running under this key, and then nothing is
            // cancelled.
            runningDownloads.remove(key)?.cancel()
            downloadProgressFlows[key]?.value = DownloadProgress.IDLE
            listeners.forEach { listener -> listener.invoke(meta, DownloadProgress.IDLE) }
        }
    }

    fun updatePlayingPosition(meta: DownloadBookMeta, position: Long) {
        Timber.e("updatePlayingPosition(book=${meta.bookDetails.id},position=$position")
        // updatedMeta is null when no stored meta matches, and it is handed to the closure as it
        // is.
        val updatedMeta = bookMetasStateFlow.value
            .find { it.isSample == meta.isSample && it.bookDetails.id == meta.bookDetails.id }
            ?.copy(playbackPositionMillis = position)
        scope.launch(block = BooksDownloadManagerUpdatePlayingPositionClosure(this, updatedMeta))
    }

    data class MetaWithProgress(val meta: DownloadBookMeta, val progress: DownloadProgress)

    /**
     * Counts bytes read through the wrapped source, starting from the given totalBytesRead so a
     * count can continue from an earlier offset.
     */
    class ProgressSource(
        source: BufferedSource,
        var totalBytesRead: Long,
        val onProgressChanged: (Long) -> Unit
    ) : ForwardingSource(source) {

        override fun read(sink: Buffer, byteCount: Long): Long {
            val bytesRead = super.read(sink, byteCount)
            // -1 marks the end of the source and is not a byte count
            if (bytesRead != -1L) totalBytesRead += bytesRead
            // Called on every read, including end of stream, when the total stays unchanged.
            onProgressChanged(totalBytesRead)
            return bytesRead
        }
    }
}
