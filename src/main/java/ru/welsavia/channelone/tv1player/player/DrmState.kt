/*
 * Immutable pair: whether content is DRM-protected, and which DRM system.
 */
package ru.welsavia.channelone.tv1player.player

data class DrmState(
    val isDrm: Boolean,
    val drmSystemName: String
)
