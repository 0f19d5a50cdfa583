/*
 * Inserts the SDK version as a path segment just before the last one, so /a/b becomes
 * /a/<version>/b. A URL with no path segments is returned unchanged.
 */
package ru.welsavia.channelone.tv1player.util

import android.net.Uri
import ru.welsavia.channelone.tv1player.tracker.internal.model.MustacheUtils

internal object UrlModifier {

    fun addSdkVersionToUrl(url: String): String {
        val uri = Uri.parse(url)
        val pathSegments = uri.pathSegments.toMutableList()
        if (pathSegments.isNotEmpty()) {
            // Insert the SDK version right before the last path segment
            val versionAndroid = MustacheUtils.getSdkVersion()
            // Index size - 1 falls before the final segment; a single segment ["x"] becomes
            // [version, x].
            pathSegments.add(pathSegments.size - 1, versionAndroid)

            val newPath = pathSegments.joinToString(separator = "/")
            val builder = uri.buildUpon().path(newPath)
            val newUri = builder.build()
            return newUri.toString()
        }
        return url
    }
}
