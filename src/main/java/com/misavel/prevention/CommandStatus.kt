package com.misavel.prevention

internal enum class CommandStatus {
    SUCCESS,
    PERMISSION_DENIED,
    COMMAND_NOT_FOUND,
    UNKNOWN,
}
