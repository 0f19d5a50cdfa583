/*
 * For classId 0, assembles an ExecSessionProcessor from a ServiceContainer. For any other id, it
 * returns ChannelPlayerFragment's viewModelFactory, and target must match that type.
 */
package com.misavel.prevention

import tv.beltenia.app.tv.player.fragments.ChannelPlayerFragment

class R4Lambda30(
    val classId: Int,
    val target: Any,
) : Function0<Any?> {
    override operator fun invoke(): Any? = when (classId) {
        0 -> {
            ((target as ServiceContainer)
                .run {
                    // dispatcher is cast to Lazy<String>, so the first argument is that string
                    // value; uploader and sdkVersionInfo are forced the same way.
                    ExecSessionProcessor(
                        (dispatcher as Lazy<String>).value,
                        (uploader as Lazy<StatisticsSender2>).value,
                        configManager,
                        (sdkVersionInfo as Lazy<CommandProcessor>).value,
                        eventCommonParametersManager
                    )
                }
                )
        }

        else -> ((target as ChannelPlayerFragment)).viewModelFactory
    }
}
