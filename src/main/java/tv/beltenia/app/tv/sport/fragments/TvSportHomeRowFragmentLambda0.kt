/*
 * Serves as two callbacks, each of which casts owner to the type it needs. As a cache-write
 * progress listener it passes the three byte counts and owner, cast to ProgressiveDownloader, to a
 * static method on that class. As a leanback item-selection listener it treats owner as
 * TvSportHomeRowFragment. A wrong owner type throws ClassCastException.
 */
package tv.beltenia.app.tv.sport.fragments

import androidx.leanback.widget.BaseOnItemViewSelectedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.RowPresenter

import com.google.android.exoplayer2.offline.ProgressiveDownloader
import com.google.android.exoplayer2.upstream.cache.CacheWriter

import tv.beltenia.app.tv.sport.models.TvSportBroadcastItem

class TvSportHomeRowFragmentLambda0(private val owner: Any) : CacheWriter.ProgressListener, BaseOnItemViewSelectedListener<Any> {
    override fun onProgress(requestLength: Long, bytesCached: Long, newBytesCached: Long) {
        // Forwards to the downloader's compiled progress callback
        ProgressiveDownloader.`$r8$lambda$_tfHWAPoRDommXmkHAkmNwqedf8`(
            (owner) as ProgressiveDownloader,
            requestLength,
            bytesCached,
            newBytesCached
        )
    }

    override fun onItemSelected(
        itemViewHolder: Presenter.ViewHolder?,
        item: Any?,
        rowViewHolder: RowPresenter.ViewHolder?,
        row: Any?
    ) {
        with ((owner) as TvSportHomeRowFragment) {
            // Selecting an item that is not a broadcast leaves selectedBroadcastId unchanged, but
            // the load-more check still runs on every selection.
            titleHelper.onRowSelected(selectedPosition)
            (item as? TvSportBroadcastItem)?.let { selectedBroadcastId = it.broadcast.id }
            maybeLoadMoreSportcasts()
        }
    }
}
