package com.misavel.prevention

/**
 * Runs a shell command and reports its output.
 */
internal interface CommandRunner {
    fun execute(arguments: Array<String>): CommandResult
}
