/*
 * Serves three roles by classId: 0 builds a ProfileRepository from a ServiceContainer, 1 is one
 * tick of PlayNextEpisodeView's countdown, and others read ChannelPlayerFragment's
 * valvoroPlayWhenReady. The tick mutates the view's timeoutMillis, so each invoke moves the
 * countdown on by one step.
 */
package com.misavel.prevention

import tv.beltenia.app.base.views.PlayNextEpisodeView
import tv.beltenia.app.tv.player.fragments.ChannelPlayerFragment

class R4Lambda36(
    val classId: Int,
    val target: Any,
) : Function0<Any?> {
    override operator fun invoke(): Any? = when (classId) {
        0 -> (target as ServiceContainer).run {
            ProfileRepository(
                interval,
                (sdkEventSink as Lazy<EventRecord>).value,
                (dispatcher as Lazy<String>).value,
                (queueManager as Lazy<SecureDeviceTagProvider>).value,
                (sessionTimer as Lazy<PacketSender>).value
            )
        }

        1 -> {
            // Timer tick: count down by 50 ms, then either fire the listener or refresh text and progress.
            ((target as PlayNextEpisodeView)
                .run {
                    timeoutMillis -= 50
                    // Reaching zero or below stops timer before onPlayNextListener runs; if the
                    // listener is null, the tick only stops the timer.
                    if (timeoutMillis <= 0) {
                        timer.stop()
                        onPlayNextListener?.invoke()
                    } else {
                        updateTimerText(timeoutMillis)
                        // The bar fills against a 10000 ms span. For example, with timerMax 100
                        // and timeoutMillis 7500, progress is 100 - 75 = 25.
                        progressBar?.progress =
                            timerMax - ((timeoutMillis * timerMax) / 10000L).toInt()
                    }

                    Unit
                }
                    )
        }

        else -> ((target as ChannelPlayerFragment)).valvoroPlayWhenReady
    }
}
