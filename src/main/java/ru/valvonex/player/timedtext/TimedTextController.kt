/*
 * Loads one subtitle track and turns playback positions into displayed text. start records the
 * listener and error handler; for a new subtitle it clears the old text and parses on a worker
 * thread. load publishes its result only if that subtitle is still current. updateTimedText
 * notifies the listener only when the phrase changes, and stop just detaches the listener and
 * handler. The volatile fields are shared between the calling thread and the worker.
 */
package ru.valvonex.player.timedtext

import android.content.Context
import android.text.TextUtils

import ru.valvonex.logging.L
import ru.valvonex.models.content.Subtitle
import ru.valvonex.player.adapter.OnTimedTextListener
import ru.valvonex.player.cache.VideoCacheProvider
import ru.valvonex.player.timedtext.SrtParser.SrtParserErrorHandler
import ru.valvonex.utils.ThreadUtils

/**
 * Обработчик субтитров. Отвечает за загрузку и поиск нужной фразы для текущей позиции.
 */
internal class TimedTextController(private val mContext: Context, private val mCacheProvider: VideoCacheProvider) {

    @Volatile
    private var mTimedText: TimedText? = null

    @Volatile
    private var mPrevText: CharSequence? = null

    @Volatile
    private var mListener: OnTimedTextListener? = null

    @Volatile
    private var mSrtParserErrorHandler: SrtParserErrorHandler? = null

    /**
     * Запускает загрузку субтитров [datSubtitle]. Повторный вызов с теми же уже загруженными субтитрами
     * только обновляет слушателя и обработчик ошибок.
     */
    fun start(datSubtitle: Subtitle?, listener: OnTimedTextListener, srtParserErrorHandler: SrtParserErrorHandler) {
        L.l4(datSubtitle, listener)
        mListener = listener
        mSrtParserErrorHandler = srtParserErrorHandler
        // Subtitles are compared by identity, so an equal but distinct Subtitle object triggers a
        // reload.
        if (mTimedText != null && mSubtitlesFile === datSubtitle) {
            return  //--- Не первая инициализация
        }
        mSubtitlesFile = datSubtitle
        // With both fields reset, updateTimedText stays silent until new text loads, because null
        // equals null.
        mTimedText = null
        if (mPrevText != null) {
            mPrevText = null
        }
        if (datSubtitle == null) {
            L.d("Subtitles are absent")
            return
        }
        listener.onTimedText("") // пока мы не загрузили текст, заполним строку пустой, если кто будет ждать.
        ThreadUtils.runOnWorker { load(datSubtitle) }
    }

    private fun load(dat: Subtitle) {
        L.l4(dat)
        val parser = SrtParser()
        // The handler is read when the worker runs, so calling stop before then leaves the parser
        // without one.
        parser.setErrorHandler(mSrtParserErrorHandler)

        // уникальный ключ владельца кэша на время этой загрузки
        val cacheUuid = "TimedTextController " + dat.localPath + " " + Math.random()

        try {
            val newTimedText: TimedText?
            val localPath = dat.localPath
            if (localPath == null) {
                if (TextUtils.isEmpty(dat.url)) {
                    L.e("Url for subtitles is empty!")
                    return
                }
                newTimedText = TimedTextLoader.loadFromNetwork(dat.url, parser)
            } else {
                newTimedText = TimedTextLoader.loadFromFile(
                    mContext, dat, parser,
                    mCacheProvider.getPersistentCache(localPath, cacheUuid)
                )
            }

            // if it is correct TimedText
            if (mSubtitlesFile === dat) {
                // A load that finishes after start has switched subtitles is discarded, so a slow
                // earlier load cannot overwrite newer text.
                mTimedText = newTimedText
            }
        } catch (t: Throwable) {
            L.e(t)
        } finally {
            val localPath = dat.localPath
            // The persistent cache taken for a local file is released here with the same key,
            // whether parsing succeeded or threw.
            if (localPath != null) {
                mCacheProvider.releasePersistentCache(localPath, cacheUuid)
            }
        }
    }

    fun updateTimedText(startPosition: Int) {
        val curText = mTimedText?.getAt(startPosition)

        // TextUtils.equals treats two nulls as equal, so repeated positions inside one cue send
        // the phrase only once.
        if (!TextUtils.equals(mPrevText, curText)) {
            mPrevText = curText
            mListener?.onTimedText(curText)
        }
    }

    fun stop() {
        L.l4()
        // The parsed text is kept, so a later start with the same Subtitle object reuses it
        // without reloading.
        mListener = null
        mSrtParserErrorHandler = null
    }

    @Volatile
    private var mSubtitlesFile: Subtitle? = null
}
