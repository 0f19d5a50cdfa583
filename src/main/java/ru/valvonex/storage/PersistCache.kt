/*
 * Keeps objects in a two-level cache: an in-memory LruCache in front of one file per key under the
 * app's files directory. Writes update memory at once. They are then serialized on one
 * single-thread executor, and the bytes go to a second single-thread executor that makes every
 * file change, so disk work for a key follows call order. Reads check memory first; on a miss they
 * read and decode the file on the calling thread, then refill memory. At startup the directory is
 * emptied when it holds too many files.
 */
package ru.valvonex.storage

import android.os.Bundle
import android.util.LruCache
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.nio.charset.StandardCharsets
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicLong
import ru.valvonex.logging.L
import ru.valvonex.mapping.Serializer
import ru.valvonex.tools.EventBus
import ru.valvonex.tools.ICache
import ru.valvonex.utils.Assert
import ru.valvonex.utils.IoUtils
import ru.valvonex.utils.StringUtils
import ru.valvonex.utils.ThreadUtils

/**
 * The constructor submits the startup cleanup to the disk pool, so for this instance it runs
 * before any write queued afterwards.
 */
class PersistCache : ICache {
    /**
     * LruCache counts each entry as 1 by default, so this holds up to 1000 entries regardless of
     * their size and evicts the least recently used one beyond that.
     */
    private val mLruMemCache = LruCache<String, Any>(1000)

    @Suppress("unused")
    private val mArgsLruMemCache = LruCache<String, Any>(10)

    /**
     * Written on the disk-pool thread at startup and read by callers in getFile, hence volatile;
     * it is null until either of them sets it.
     */
    @Volatile
    private var mCacheDir: File? = null

    init {
        CACHE_DISK_WRITER_POOL.submit {
            mCacheDir = getCacheDirFile(CACHE_DIR_NAME)
            val toDelete = getCacheDirFile(CACHE_DIR_TO_DELETE_NAME)
            if (toDelete.isDirectory) {
                // Если при предыдущем запуске удаление не завершилось, запускаем его еще раз
                clearDir(toDelete)
            }
            val files = if (mCacheDir != null) mCacheDir!!.listFiles() else null
            // The check is strictly greater than: 2001 files trigger the move, 2000 do not.
            if (files != null && files.size > MAX_CACHE_FILES) {
                // Слишком много файлов: перемещаем текущую папку
                if (toDelete.isDirectory) clearDir(toDelete) else toDelete.mkdir()
                // Renaming detaches the whole folder in one step, and getCacheDirFile then
                // recreates an empty folder, so later writes never land among the files being
                // deleted.
                if (mCacheDir != null) mCacheDir!!.renameTo(toDelete)
                mCacheDir = getCacheDirFile(CACHE_DIR_NAME)
                // Запускаем удаление
                clearDir(toDelete)
            }
        }
    }

    override fun saveObject(key: String, data: Any?, clazz: Class<*>?) {
        // Memory is updated synchronously, so a getCachedObject right after this call sees the new
        // value even before its file is written.
        saveObjectToMemCache(key, data)
        // Serialization runs on its own single-thread pool and the write is handed to the
        // single-thread disk pool, so writes for the same key land in the order of the calls.
        CACHE_SERIALIZER_POOL.execute {
            try {
                when (data) {
                    is Bundle -> {
                        val bytes = Serializer.bundleToBytes(data)
                        writeBytes(bytes, fileName(key))
                    }
                    is String -> {
                        val bytes = data.toByteArray(StandardCharsets.UTF_8)
                        writeBytes(bytes, fileName(key))
                    }
                    is Array<*> -> {
                        // Empty arrays update only memory; an older file for the key stays on
                        // disk and can be read back after the memory entry is gone.
                        if (data.isNotEmpty()) {
                            val bytes = Serializer.arrayToBytes(data, clazz)
                            writeBytes(bytes, fileName(key))
                        }
                    }
                    else -> {
                        if (data != null) {
                            val bytes = Serializer.toBytes(data, clazz)
                            writeBytes(bytes, fileName(key))
                        } else {
                            // Null data clears the key: saveObjectToMemCache already removed the
                            // memory entry, and the file is deleted on the disk pool.
                            CACHE_DISK_WRITER_POOL.submit { getFile(fileName(key)).delete() }
                        }
                    }
                }
            } catch (th: Throwable) {
                L.e(th)
                Assert.nonFatal(th)
            }
        }
    }

    /**
     * Null removes the entry instead of storing it, because LruCache rejects null keys and values.
     */
    fun saveObjectToMemCache(key: String, data: Any?) {
        if (data != null) {
            mLruMemCache.put(key, data)
        } else {
            mLruMemCache.remove(key)
        }
    }

    override fun removeObject(key: String?) {
        mLruMemCache.remove(key)
        // Going through the serializer pool first queues the delete on the disk pool after any
        // write from an earlier saveObject for the same key.
        CACHE_SERIALIZER_POOL.execute {
            CACHE_DISK_WRITER_POOL.submit {
                val file = getFile(fileName(key))
                if (file.exists()) {
                    file.delete()
                }
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T> getCachedObject(key: String, clazz: Class<T>?): T? {
        // A memory hit is returned without checking its class against clazz.
        var result: Any? = getMemCachedObject(key, clazz)
        if (result != null) return result as T?
        val bytes = readBytesFromStorage(key)
        if (bytes != null) {
            // The requested class picks the decoder; the Bundle and String branches mirror the
            // matching branches of saveObject, and anything else goes through Serializer.read.
            result = if (clazz == Bundle::class.java) {
                try {
                    Serializer.bundleFromBytes(bytes)
                } catch (th: Throwable) {
                    L.e(th)
                    Assert.nonFatal(th)
                    return null
                }
            } else if (clazz == String::class.java) {
                String(bytes, StandardCharsets.UTF_8)
            } else {
                try {
                    val readObject = Serializer.read(bytes, clazz)
                    if (readObject != null && clazz != null && !(readObject.javaClass.isAssignableFrom(clazz))) {
                        val objectType = readObject.javaClass
                        Assert.fail(("cached wrong: expectType=" + clazz) + " objectType=" + objectType + " key=" + key)
                    }
                    readObject
                } catch (e: Serializer.VersionChangedException) {
                    L.e("ignoring version changed exception in cache", e)
                    e.printStackTrace()
                    return null
                } catch (e: Throwable) {
                    L.e("ignoring exception in cache", e)
                    Assert.nonFatal(e)
                    return null
                }
            }
            // Caches the decoded value so the next call is served from memory.
            saveObjectToMemCache(key, result)
        }
        // With a class given, a value of another type drops its memory entry and yields null, but
        // the file stays on disk.
        if (clazz == null) return result as T?
        if (result == null || clazz.isAssignableFrom(result.javaClass)) {
            return result as T?
        } else {
            mLruMemCache.remove(key)
        }
        return null
    }

    override fun <T> getMemCachedObject(key: String, clazz: Class<T>?): T? {
        @Suppress("UNCHECKED_CAST")
        return mLruMemCache[key] as T?
    }

    /**
     * Runs on the disk pool, so writes take effect in submission order; an existing file is
     * deleted and recreated before the bytes are written.
     */
    private fun writeBytes(bytes: ByteArray, fileName: String) {
        CACHE_DISK_WRITER_POOL.submit {
            val file = getFile(fileName)
            if (file.exists()) {
                file.delete()
            }
            try {
                file.createNewFile()
            } catch (t: Exception) {
                t.printStackTrace()
            }
            try {
                IoUtils.writeBytes(bytes, FileOutputStream(file), true)
            } catch (t: Exception) {
                t.printStackTrace()
            } catch (t: Throwable) {
                L.e(t)
                Assert.nonFatal(t)
            }
        }
    }

    /**
     * Resolves the directory itself when called before the startup task has set mCacheDir.
     */
    private fun getFile(fileName: String): File {
        if (mCacheDir == null) {
            mCacheDir = getCacheDirFile(CACHE_DIR_NAME)
        }
        return File(mCacheDir, fileName)
    }

    private fun readBytesFromStorage(key: String): ByteArray? {
        // Disk reads block, so callers must not be on the main thread.
        ThreadUtils.assertNotMainThread()
        val fileName = fileName(key)
        var result: ByteArray? = null
        try {
            val readByteStream = IoUtils.readByteStream(FileInputStream(getFile(fileName)), true)
            result = readByteStream.toByteArray()
            if (result == null) {
                L.d("Cache absent ", key)
            }
        } catch (e: FileNotFoundException) {
            // A missing file is the ordinary miss case and leaves the result null.
            L.d("Cache absent ", key)
        } catch (t: Exception) {
            t.printStackTrace()
        } catch (t: Throwable) {
            L.e(t)
            Assert.nonFatal(t)
        }
        return result
    }

    companion object {
        private val CACHE_SERIALIZER_POOL: ExecutorService = Executors.newSingleThreadExecutor()
        private val CACHE_DISK_WRITER_POOL: ExecutorService = Executors.newSingleThreadExecutor()
        private const val CACHE_DIR_NAME = "mapi"
        private const val CACHE_DIR_TO_DELETE_NAME = "to_delete"
        private const val MAX_CACHE_FILES = 2000
        private val COUNTER = AtomicLong(0)

        /**
         * Errors are swallowed so startup cleanup never throws; a folder left partly deleted is
         * cleared again at the next start.
         */
        private fun clearDir(dir: File?) {
            try {
                dir?.deleteRecursively()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        /**
         * Builds the path from the application context's filesDir, reached through EventBus, and
         * creates the folder if it is missing.
         */
        fun getCacheDirFile(dirName: String?): File {
            return File(
                "" + EventBus.getInst()?.applicationContext?.filesDir
                        + File.separator + dirName + File.separator
            ).apply {
                if (!exists()) {
                    mkdirs()
                }
            }
        }

        /**
         * The file name is a hash of the key, so it does not depend on which characters the key
         * contains; when no hash is returned, the shared name null_key is used.
         */
        private fun fileName(key: String?): String {
            val hashedKey = StringUtils.getMd5Hash(key)
            return hashedKey ?: "null_key"
        }

        /**
         * InstanceHolder is initialized by the JVM on first access, which creates the single
         * PersistCache and starts its cleanup.
         */
        @JvmStatic
        val instance: ICache
            get() = InstanceHolder.INSTANCE
    }

    private object InstanceHolder {
        val INSTANCE = PersistCache()
    }
}
