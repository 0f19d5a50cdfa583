package ru.welsavia.channelone.tv1player.entities

/**
 * Device kind as sent to ad and tracking servers; os is the operating system name for macros.
 */
enum class DeviceType(val type: String, val os: String) {
    TV("tv", "android"),
    TABLET("tablet", "android"),
    MOBILE("mobile", "android"),
}
