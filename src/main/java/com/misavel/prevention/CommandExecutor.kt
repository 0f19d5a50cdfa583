/*
 * Runs an external command, collects its standard output line by line, and maps the exit code and
 * that text to a CommandStatus; standard error is never read.
 */
package com.misavel.prevention

import java.io.BufferedReader
import java.io.InputStreamReader

internal class CommandExecutor : CommandRunner {
    override fun execute(arguments: Array<String>): CommandResult {
        val commandResult = StringBuilder()
        var process: java.lang.Process? = null
        // Stays UNKNOWN when exec, reading or waiting throws, and whatever output was gathered
        // before the failure is still returned.
        var status: CommandStatus = CommandStatus.UNKNOWN

        try {
            process = Runtime.getRuntime().exec(arguments)
            var line: String?
            val reader = BufferedReader(InputStreamReader(process.inputStream))
            // Reads stdout to end of stream, then waits for the process to end before its exit
            // value is checked.
            while (reader.readLine().also { line = it } != null) {
                commandResult.append(line).append("\n")
            }
            val exitCode = process.waitFor()
            status = CommandStatus.SUCCESS
            // A non-zero exit is classified by output text, and the two words only need to appear
            // somewhere in the output, not next to each other.
            if (exitCode != 0) {
                val result = commandResult.toString()
                status = if (result.contains("Permission") && result.contains("denied")) {
                    CommandStatus.PERMISSION_DENIED
                } else if (result.contains("command not found")) {
                    CommandStatus.COMMAND_NOT_FOUND
                } else {
                    CommandStatus.UNKNOWN
                }
            }
        } catch (exception: Throwable) {
            LogHelper.logInfo(this, exception.message.toString())
        } finally {
            // The process is destroyed on every path, including after a normal exit.
            process?.destroy()
        }
        return CommandResult(status, commandResult.toString())
    }

}
