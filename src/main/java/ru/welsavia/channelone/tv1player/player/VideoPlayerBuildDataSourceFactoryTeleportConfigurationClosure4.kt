/*
 * Maps a URI to its path, or to an empty string when the path is null.
 */
package ru.welsavia.channelone.tv1player.player

import android.net.Uri

internal object VideoPlayerBuildDataSourceFactoryTeleportConfigurationClosure4 : (Uri) -> String {
    override fun invoke(url: Uri) = url.path ?: ""
}
