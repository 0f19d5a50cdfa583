package com.misavel.prevention

internal data class CommandResult(val status: CommandStatus, val output: String)
