/*
 * Writes log entries to a file in the app's external Documents directory, with each public call
 * only sending a message and all file work done in handleEvent. The constructor queues an init
 * message that creates the file. Writing needs a config to have arrived with file logging enabled,
 * so log messages are dropped while settings is null or disabled, and also when below minLevel.
 */
package com.misavel.prevention

import android.os.Environment
import java.io.File

internal class FileLogger(
    private val fileName: String,
    private val minLevel: LogLevel,
    private val appContext: AppContextHolder,
    private val currentTime: TimeSource,
    private val configManager: ActionHandler,
) : EventContext(), Logger {
    private class LogMessage(
        val level: LogLevel,
        val tag: String,
        val message: String,
        val exception: Exception? = null,
    ) : Event()

    private object InitMessage : Event()

    private lateinit var logFile: File
    private var settings: ProtectionConfig? = null

    init {
        send(InitMessage)
    }

    override fun debug(tag: String, message: String) {
        send(LogMessage(LogLevel.DEBUG, tag, message))
    }

    override fun info(tag: String, message: String) {
        send(LogMessage(LogLevel.WARNING, tag, message))
    }

    override fun error(tag: String, message: String, e: Exception?) {
        send(LogMessage(LogLevel.ERROR, tag, message, e))
    }

    override suspend fun handleEvent(message: Event2, handler: EventContext) {
        if (message is InitMessage) {
            configManager.send(PauseEvent.instance)
            try {
                logFile = File(
                    appContext.context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS),
                    fileName
                ).also {
                    // createNewFile returns false without throwing when the file already exists,
                    // so earlier entries are kept and new ones are appended.
                    it.createNewFile()
                }
            } catch (error: Throwable) {
                // File logging is best effort; failures are ignored.
            }
        } else if (message is ConfigHolder) {
            // The latest config replaces any earlier one and applies to every log message handled
            // after it.
            settings = message.config
        } else if (message is LogMessage) {
            val currentSettings = settings
            if (currentSettings == null ||
                !currentSettings.writeLogsToFileEnabled ||
                message.level < minLevel
            ) return
            try {
                val time = currentTime.currentTime().inWholeMilliseconds.format("yyyy-MM-dd_HH:mm:ss.SSS_Z")
                // If init failed, logFile is uninitialized and reading it throws, which the catch
                // swallows, so that entry is lost. Each entry is a blank line, then "time | level
                // | tag | message", then the stack trace or an empty line.
                logFile.appendText(
                    "\n" +
                        "$time | ${message.level} | ${message.tag} | ${message.message}" +
                        "\n" +
                        "${message.exception?.stackTraceToString().orEmpty()}" +
                        "\n"
                )
            } catch (error: Throwable) {
                // File logging is best effort; failures are ignored.
            }
        } else {
            super.handleEvent(message, handler)
        }
    }
}
