package com.dorsaren.core

import android.net.Uri

/**
 * @property apiKey key to access Teleport network
 * @property segmentAcceptor returns true if uri is the path to a segment
 * @property scriptUri alternative source of Teleport javascript
 * @property bufferSizeGetter mean to get player's buffer size
 * @property segmentTypeGetter mean to get [SegmentType] from uri - see [SegmentType]
 * @property urlCleaner mean to get a cleaned url string from uri
 * @property segmentResolver custom source resolver rule
 * @property timeslotParser mean to get a timeslot from uri
 * @property qualityGetter getter of segment quality
 */
class TeleportConfiguration internal constructor(builder: Builder) {
    /**
     * Every value is copied from the builder once, at construction, so later changes to the
     * builder never reach an existing configuration.
     */
    val apiKey = builder.apiKey
    val segmentAcceptor = builder.segmentAcceptor
    val manifestAcceptor = builder.manifestAcceptor
    val scriptUri = builder.scriptUri
    val bufferSizeGetter = builder.bufferSizeGetter
    val segmentTypeGetter = builder.segmentTypeGetter
    val urlCleaner = builder.urlCleaner
    val segmentResolver = builder.segmentResolver
    val timeslotParser = builder.timeslotParser
    val qualityGetter = builder.qualityGetter
    val segmentStatListener = builder.segmentStatListener
    val teleportConfiguredListener = builder.teleportConfiguredListener

    /**
     * @property segmentAcceptor default value return true if the path matches one of: ".ts", ".m4v", ".m4a", ".m4s", ".mp4", ".vtt" or ".m4f" at its end
     * @property manifestAcceptor default value return true if url ends with: ".m3u8" or ".mpd"
     * @property urlCleaner default value return the path part of uri
     * @property segmentTypeGetter default value return [SegmentType.UNKNOWN]
     */
    class Builder(val apiKey: String) {
        var segmentStatListener: SegmentStatListener? = null
        var teleportConfiguredListener: TeleportConfiguredListener? = null

        /**
         * Only the uri path is tested, so a query string or fragment never affects the match; a
         * null path yields false.
         */
        var segmentAcceptor: Uri.() -> Boolean = {
            this.path?.contains(defaultSegmentsRegex) == true
        }
            private set

        var segmentTypeGetter: Uri.() -> SegmentType = {
            SegmentType.UNKNOWN
        }
            private set

        var segmentResolver: (Uri, SegmentType, SegmentQuality) -> SegmentSource = { _, _, _ ->
            SegmentSource.TELEPORT
        }

        /**
         * Unlike the other rules this is a val with no setter, so callers cannot replace it; a
         * null path becomes an empty string and matches nothing.
         */
        val manifestAcceptor: (Uri) -> Boolean = {
            val path = it.path.orEmpty()
            path.endsWith(".m3u8") || path.endsWith(".mpd")
        }

        /**
         * A null path gives an empty string, so URIs that differ only in host or query clean to
         * the same value.
         */
        var urlCleaner: Uri.() -> String = {
            path.orEmpty() }
        /**
         * Called with no arguments each time it is used; the default always reports 1000.
         */
        var bufferSizeGetter: () -> Long = { 1000L }
        var scriptUri = "https://cdn.teleport.media/abtest/teleport.for.android.js"
            private set

        /**
         * The default returns 0 for every uri, so all segments share one timeslot unless this is
         * replaced.
         */
        var timeslotParser: (Uri) -> Long = { 0 }

        var qualityGetter: (Uri) -> SegmentQuality = { SegmentQuality.UNKNOWN }

        companion object {
            /**
             * Each alternative ends with $, so only the end of the path counts: "a.ts" matches,
             * "a.ts/x" does not.
             */
            private val defaultSegmentsRegex = ".ts$|.m4v$|.m4a$|.m4s$|.mp4$|.vtt$|.m4f\$".toRegex()
        }
    }
}
