package com.misavel.prevention

/**
 * Where the host app is in its lifecycle, as the lifecycle tracker reports it.
 */
enum class AppLifecycleState {
    FOREGROUND,
    BACKGROUND,
    ACTIVITY_RESUMED,
}
