package ru.valvoro.tvis.models

import android.net.Uri

/**
 * One VAST click element: ClickThrough opens the advertiser's page, ClickTracking and CustomClick
 * are URLs to call when the ad is clicked.
 */
class VideoClick(val type: ClickType, val clickUrl: Uri) {
    enum class ClickType {
        through,
        tracking,
        custom
    }

    override fun toString(): String = "VideoClick(type=$type, clickUrl=$clickUrl)"
}
