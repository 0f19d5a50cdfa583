package com.misavel.prevention

/**
 * Result of a shell command.
 */
internal data class ShellCommandResult(val resultType: ShellResultType, val output: String)
