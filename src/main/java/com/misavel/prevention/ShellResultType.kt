package com.misavel.prevention

/**
 * How a shell command ended, under the name ShellCommandResult gives it.
 */
internal typealias ShellResultType = CommandStatus
