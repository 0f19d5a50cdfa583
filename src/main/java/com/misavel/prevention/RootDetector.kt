/*
 * Each call to getRecord builds a fresh RootCheckResult from independent device checks. It probes
 * three fixed path lists and reads the global ADB setting through the app context. It then tries
 * to load a hooking-framework class, searches the output of a ps command run by the CommandRunner
 * for frida-server, and counts ZygoteInit frames in the current stack. A caught failure in the
 * class lookup or the command is logged and leaves that flag false. The process environment is
 * attached as os.
 */
package com.misavel.prevention

import android.provider.Settings
import android.system.Os
import java.io.File

class RootDetector(
    private val appContext: AppContext,
    private val commandExecutor: CommandRunner
) : Provider2<RootCheckResult> {
    /**
     * A path from a list needs only to exist for its list's flag to be set.
     */
    companion object {
        val suPaths = arrayOf(
            "/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su",
            "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su",
            "/system/bin/failsafe/su", "/data/local/su", "/su/bin/su"
        )
        val magiskPaths = arrayOf(
            "/data/magisk/resetprop",
            "/magisk/xposed/system/lib/libsigchain.so",
            "/magisk/xposed/system/lib/libart.so",
            "/magisk/xposed/system/lib/libart-disassembler.so",
            "/magisk/xposed/system/lib/libart-compiler.so"
        )
        val xposedPaths = arrayOf(
            "/system/lib/libxposed_art.so",
            "/system/lib64/libxposed_art.so",
            "/system/xposed.prop",
            "/cache/recovery/xposed.zip",
            "/system/framework/XposedBridge.jar",
            "/system/bin/app_process64_xposed",
            "/system/bin/app_process32_xposed",
            "/system/bin/app_process32_orig",
            "/system/bin/app_process64_orig"
        )
    }

    override fun getRecord(): RootCheckResult {
        var isSbinReadable = false
        var isSuExists = false
        var isMagiskExists = false
        var isXposedExists = false
        var isXposedInstalled = false
        var isRootFlagEnabled = false
        var isFridaPresent = false
        var isIndicatedByStackTrace = false

        // True only when this process has read access to the /sbin directory itself.
        isSbinReadable = File("/sbin").canRead()

        // Stops at the first existing path, so the flag records presence, not how many paths
        // matched.
        for (path in suPaths) {
            if (File(path).exists()) {
                isSuExists = true
                break
            }
        }

        for (path in magiskPaths) {
            if (File(path).exists()) {
                isMagiskExists = true
                break
            }
        }
        // The package lookups run, but their result does not affect the returned record
        var exists = runCatching {
            appContext.context.packageManager.getApplicationInfo(
                "de.robv.android.xposed.installer",
                0
            )
        }.getOrNull() != null

        if (!exists) {
            exists = runCatching {
                appContext.context.packageManager.getApplicationInfo("com.saurik.substrate", 0)
            }.getOrNull() != null
        }

        for (path in xposedPaths) {
            if (File(path).exists()) {
                isXposedExists = true
                break
            }
        }
        // The default 0 is returned when the setting is missing, so an absent ADB setting counts
        // as disabled.
        val adbEnabled = Settings.Global.getInt(
            appContext.context.contentResolver, Settings.Global.ADB_ENABLED, 0
        ) == 1
        // The result's root flag is filled from the ADB debugging setting.
        isRootFlagEnabled = adbEnabled
        // Class.forName succeeds only if the class is visible to this app's class loader; a
        // ClassNotFoundException is caught and logged, and the flag stays false.
        try {
            Class.forName("de.robv.android.xposed.XposedBridge")
            isXposedInstalled = true
        } catch (e: Exception) {
            LogHelper.logInfo(this, e.message.toString())
        }
        // Проверка на внедрение Frida
        try {
            // A match is a plain substring test on the whole output; any exception from the runner
            // leaves isFridaPresent false.
            val processResult =
                commandExecutor.runCommand(listOf("ps").toTypedArray())


            val allOutput = processResult.output

            isFridaPresent = allOutput.contains("frida-server")

        } catch (e: Exception) {
            LogHelper.logError(this, e.message.toString())
        }

        // ZygoteInit appearing at least twice in the current stack is treated as a hooking indicator
        try {
            // The exception is thrown only to capture this thread's stack: ZygoteInit frames at
            // two depths give a count of 2 and set the flag, while a single frame leaves it false.
            throw Exception()
        } catch (e: Exception) {
            val list = e.stackTrace.filter {
                it.className == "com.android.internal.os.ZygoteInit"
            }.size

            if (list >= 2) {
                isIndicatedByStackTrace = true
            }
        }

        // Os.environ gives the process environment as NAME=value strings, passed into the result
        // unchanged.
        val env = Os.environ()

        return RootCheckResult(
            isSbinReadable = isSbinReadable,
            isSuExists = isSuExists,
            isMagiskExists = isMagiskExists,
            isXposedExists = isXposedExists,
            isXposedInstalled = isXposedInstalled,
            isRootFlagEnabled = isRootFlagEnabled,
            isFridaPresent = isFridaPresent,
            isIndicatedByStackTrace = isIndicatedByStackTrace,
            os = env
        )
    }
}
