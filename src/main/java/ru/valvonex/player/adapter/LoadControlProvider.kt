/*
 * Builds ExoPlayer LoadControl instances for online and offline playback, with buffer sizes chosen
 * per device. The online path first looks for a device profile whose name appears in the model
 * string and uses its fixed durations. Only when none matches does it fall back to the caller's
 * settings, which pick either a memory-dependent control or a stock DefaultLoadControl. Every call
 * returns a fresh instance with its own allocator.
 */
package ru.valvonex.player.adapter

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.LoadControl
import com.google.android.exoplayer2.upstream.DefaultAllocator
import ru.valvonex.logging.L
import ru.valvonex.utils.DeviceUtils

object LoadControlProvider {

    /**
     * A matching device profile wins outright, and the passed settings are then ignored.
     */
    @JvmStatic
    fun getDeviceOnlineLoadControl(loadControlSettings: LoadControlSettings): LoadControl =
            getCurrentDevice()?.getDeviceOnlineLoadControl()
                    ?: getDefaultOnlineLoadControl(loadControlSettings)

    /**
     * With useMemoryDependsLoadControl set, only the two playback-start thresholds are passed on;
     * the min, max and back-buffer settings go unused.
     */
    private fun getDefaultOnlineLoadControl(settings: LoadControlSettings): LoadControl = if (settings.useMemoryDependsLoadControl) {
        L.l5("use memoryDependsLoadControl")
        getMemoryDependsLoadControl(settings.bufferForPlaybackMs, settings.bufferForPlaybackAfterRebufferMs)
    } else {
        L.l5("use defaultExoPlayerLoadControl")
        getDefaultExoPlayerLoadControl(
                settings.minBufferMs,
                settings.maxBufferMs,
                settings.bufferForPlaybackMs,
                settings.bufferForPlaybackAfterRebufferMs,
                settings.backBufferDurationMs)
    }

    /**
     * Fixed small buffers: min 1000 ms and max 3000 ms, with 1000 ms needed both to start and to
     * resume after a rebuffer; the allocator is built with trimOnReset false.
     */
    @JvmStatic
    fun getOfflineLoadControl(): LoadControl = DefaultLoadControl.Builder()
            .setAllocator(DefaultAllocator(false, C.DEFAULT_BUFFER_SEGMENT_SIZE))
            .setBufferDurationsMs(1000, 3000, 1000, 1000)
            .build()

    /**
     * DefaultLoadControl's builder throws at build time on inconsistent durations, for example
     * bufferForPlaybackMs above minBufferMs. Back-buffer keyframe retention is turned on only for
     * a positive duration.
     */
    private fun getDefaultExoPlayerLoadControl(
            minBufferMs: Int,
            maxBufferMs: Int,
            bufferForPlaybackMs: Int,
            bufferForPlaybackAfterRebufferMs: Int,
            backBufferDurationMs: Int,
    ): LoadControl = DefaultLoadControl.Builder()
            .setAllocator(DefaultAllocator(true, C.DEFAULT_BUFFER_SEGMENT_SIZE))
            .setBufferDurationsMs(minBufferMs, maxBufferMs, bufferForPlaybackMs, bufferForPlaybackAfterRebufferMs)
            .setBackBuffer(backBufferDurationMs, backBufferDurationMs > 0)
            .build()

    private fun getMemoryDependsLoadControl(bufferForPlaybackMs: Int, bufferForPlaybackAfterRebufferMs: Int): LoadControl =
            MemoryDependsLoadControl(DefaultAllocator(true, C.DEFAULT_BUFFER_SEGMENT_SIZE),
                    bufferForPlaybackMs, bufferForPlaybackAfterRebufferMs)

    /**
     * Case-sensitive substring match on the model string; the first enum entry in declaration
     * order wins.
     */
    private fun getCurrentDevice(): Device? {
        return Device.values().find {
            DeviceUtils.getDeviceModel().contains(it.name)
        }
    }

    private enum class Device(
            private val minBufferMs: Int,
            private val maxBufferMs: Int,
            private val bufferForPlaybackMs: Int,
            private val bufferForPlaybackAfterRebufferMs: Int,
            private val backBufferDurationMs: Int,
    ) {
        /**
         * 30000/40000 ms buffer bounds, 10000 ms to start, 8000 ms after a rebuffer; the back
         * buffer is 0, so no keyframe is retained.
         */
        CINEMOOD(30000, 40000, 10000, 8000, 0);

        fun getDeviceOnlineLoadControl() = getDefaultExoPlayerLoadControl(minBufferMs, maxBufferMs,
                bufferForPlaybackMs, bufferForPlaybackAfterRebufferMs, backBufferDurationMs)
    }

    data class LoadControlSettings(
            val useMemoryDependsLoadControl: Boolean,
            val minBufferMs: Int,
            val maxBufferMs: Int,
            val bufferForPlaybackMs: Int,
            val bufferForPlaybackAfterRebufferMs: Int,
            val backBufferDurationMs: Int,
    )
}
