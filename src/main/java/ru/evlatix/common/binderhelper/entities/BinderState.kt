package ru.evlatix.common.binderhelper.entities

/**
 * Connection state of a bound remote service.
 */
enum class BinderState {
    DISCONNECTED,
    CONNECTING,
    CONNECTED,
}
