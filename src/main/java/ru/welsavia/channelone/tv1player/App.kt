package ru.welsavia.channelone.tv1player

import android.content.Context

/**
 * The application context of the player kit, as given to ValvoroSDK.init.
 */
object App {
    val context: Context
        get() = ValvoroSDK.instance
}
