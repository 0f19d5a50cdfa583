/*
 * Downloads a zip of preview thumbnails, unpacks it into a cache folder and loads the thumbnail
 * for a playback position into an ImageView with Coil. Call load first: the request runs
 * asynchronously, and loadPreview does nothing until the response callback has unpacked the
 * archive and set isReady to true.
 */
package tv.beltenia.app.player.utils

import android.content.Context
import android.widget.ImageView
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.target
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.Locale
import java.util.zip.ZipInputStream
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import timber.log.Timber

class PreviewHelper(
    val context: Context,
    val url: String,
    val interval: Int,
) {

    val cacheDir = File(context.applicationContext.cacheDir, "preview-cache")

    /**
     * Wiping the folder drops thumbnails from an earlier helper, since every instance uses this
     * same path.
     */
    init {
        cacheDir.deleteRecursively()
        cacheDir.mkdirs()
    }

    /**
     * null means load has not started, false means loading or failed, and true means ready. load
     * proceeds only while it is null, so a failed download is never retried.
     */
    var isReady: Boolean? = null

    fun getPath(positionMs: Long): String {
        // Thumbnails are numbered from 1, one per interval seconds: with interval 10, position
        // 25_000 ms gives 25 / 10 + 1 = 3, which is thumb_00003.jpg.
        val number = positionMs / 1000 / interval + 1
        return String.format(Locale.US, "file:///%1\$s/thumb_%2\$05d.jpg", cacheDir.absolutePath, number)
    }

    fun load() {
        if (isReady != null) return
        isReady = false
        val okHttpClient = OkHttpClient
            .Builder().build()

        Timber.d("GET $url")

        val request = Request.Builder()

        try {
            // A malformed URL makes url() throw, and then the helper returns with no request and
            // with isReady set to true.
            request.url(url)
        } catch (_: Exception) {
            isReady = true
            return
        }

        val call = okHttpClient.newCall(request.build())

        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Timber.w(e, "Unable to send request: GET $url")
                isReady = false
            }

            override fun onResponse(call: Call, response: Response) {
                try {
                    // A response without a body skips unzipping but still marks the helper ready.
                    response.body?.byteStream()?.let { unzip(cacheDir, it) }
                    isReady = true
                } catch (e: Exception) {
                    Timber.w(e, "Unable to load file")
                    isReady = false
                }
            }
        })
    }

    fun loadPreview(imageView: ImageView, positionMs: Long) {
        if (isReady == true) {
            val path = getPath(positionMs)
            val imageLoader = SingletonImageLoader.get(imageView.context)
            val request = ImageRequest.Builder(imageView.context)
                .data(path)

            imageLoader.enqueue(request.target(imageView).build())
        }
    }


    companion object {
        @Throws(java.lang.SecurityException::class, IOException::class)
        private fun unzip(dir: File, stream: InputStream) {
            ZipInputStream(stream).use { zis ->
                val dirPath = dir.canonicalPath
                var entryZip = zis.nextEntry
                // проходим по всем файлам архива
                while (entryZip != null) {
                    val newFile = File(dir, entryZip.name)
                    // проверяем чтобы путь файла распаковки был в дирректории
                    val newPath = newFile.canonicalPath
                    // Comparing canonical paths stops any entry that resolves outside dir, such as
                    // a name containing ../. Such an entry aborts the whole extraction before it
                    // is written.
                    if (newPath != dirPath && !newPath.startsWith(dirPath + File.separator)) {
                        throw SecurityException()
                    }
                    // получаем родительский каталог, или саму папку
                    val dirFile = if (entryZip.isDirectory) newFile else newFile.parentFile
                    // проверяем есть ли он. Если нет, то создаём
                    if (dirFile.isDirectory || dirFile.mkdirs()) {
                        // если это не папка, работаем с файлом
                        if (!entryZip.isDirectory) {
                            // новый файл распаковки
                            FileOutputStream(newFile).use { zis.copyTo(it) }
                        }
                        // берем следующий файл
                        entryZip = zis.nextEntry
                    } else {
                        // A parent folder that cannot be created stops the unzip, and the entries
                        // already extracted stay on disk.
                        throw FileNotFoundException("Failed to ensure directory: " + dirFile.absolutePath)
                    }
                }
            }
        }
    }
}
