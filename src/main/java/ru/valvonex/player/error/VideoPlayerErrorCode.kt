/*
 * Enumerates player error codes by source: adapter, DRM, empty content, responses, start, seek and
 * buffering timeouts, ExoPlayer failures, Google Cast and DIAL remote errors, and network.
 */
package ru.valvonex.player.error

enum class VideoPlayerErrorCode {
    ADAPTER_UNKNOWN_ERROR,
    UNSUPPORTED_DRM,
    DRM_SESSION_MANAGER_ERROR,
    EMPTY_CONTENT_SOURCE,
    VIDEO_GET_RESPONSE_ERROR,
    START_TIMEOUT,
    SEEK_TIMEOUT,
    BUFFERING_TIMEOUT,
    EXOPLAYER_UNKNOWN_DOWNLOAD_ERROR,
    EXOPLAYER_RENDERER_ERROR,
    EXOPLAYER_SOURCE_ERROR,
    EXOPLAYER_UNEXPECTED_ERROR,
    /**
     * Ошибка, зафиксированная удаленно.
     */
    GOOGLE_CAST_REMOTE_ERROR,
    DIAL_REMOTE_ERROR,
    MEDIAPLAYER_ADAPTER_ERROR,
    LW_EXOPLAYER_ERROR,
    ADAPTER_RESPONSE_ERROR,
    ADAPTER_RESPONSE_TIMEOUT,
    NETWORK_ERROR
}
