/*
 * Locates a track by group and track index, along with its bitrate.
 */
package ru.welsavia.channelone.tv1player.entities

public class TrackIndex(val groupIndex: Int, val trackIndex: Int, val bitrate: Long) {
    /**
     * This empty companion gives extension functions a place to attach to TrackIndex.
     */
    companion object
}
