package com.misavel.prevention

/**
 * What made the screen-share check report the displays.
 */
enum class ScreenShareStatus {
    INITIAL_DISPLAYS,
    ON_DISPLAY_ADDED,
    ON_DISPLAY_REMOVED,
}
