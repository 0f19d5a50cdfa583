/*
 * Waits for the physical device to reach a requested orientation and then calls
 * unlockSensorOrientation once. unlockWhenDeviceMatches checks the auto-rotate setting and sensor
 * availability, stores the target and enables an OrientationEventListener. Each sensor reading is
 * stored and goes to tryToUnlockSensorOrientation. A reading within 25 degrees of the target, or
 * of its upside-down opposite, posts a 200 ms delayed runnable on the main looper. The runnable
 * fires the callback and calls cancel, which stops listening and resets all state.
 */
package tv.beltenia.app.player.utils

import android.content.Context
import android.content.res.Configuration.ORIENTATION_LANDSCAPE
import android.content.res.Configuration.ORIENTATION_PORTRAIT
import android.content.res.Configuration.ORIENTATION_UNDEFINED
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.OrientationEventListener
import android.view.Surface.ROTATION_0
import android.view.Surface.ROTATION_180
import android.view.Surface.ROTATION_270
import android.view.Surface.ROTATION_90
import android.view.WindowManager
import kotlin.math.abs
import kotlin.math.min

class SensorOrientationUnlocker(
    private val context: Context,
    private val unlockSensorOrientation: () -> Unit
) {
    /**
     * Computed once at construction from the current display rotation, e.g. rotation 90 with a
     * landscape configuration means the natural orientation is portrait.
     */
    private val naturalDeviceOrientation: Int = run {
        // The natural orientation is portrait when the current rotation and configuration
        // orientation agree on it, otherwise landscape.
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val deviceOrientation = windowManager.defaultDisplay.rotation
        val orientation = context.resources.configuration.orientation
        if (((deviceOrientation == ROTATION_0 || deviceOrientation == ROTATION_180) &&
                    (orientation == ORIENTATION_PORTRAIT)) ||
            ((deviceOrientation == ROTATION_90 || deviceOrientation == ROTATION_270) &&
                    (orientation == ORIENTATION_LANDSCAPE))) {
            ORIENTATION_PORTRAIT
        } else {
            ORIENTATION_LANDSCAPE
        }
    }

    private val handler = Handler(Looper.getMainLooper())
    /**
     * Holds a Configuration orientation constant; ORIENTATION_UNDEFINED means no unlock is
     * pending.
     */
    private var targetDeviceOrientation = ORIENTATION_UNDEFINED
    private var lastSensorOrientation = OrientationEventListener.ORIENTATION_UNKNOWN
    /**
     * Guards against posting the runnable again while one is already waiting.
     */
    private var isUnlockScheduled = false
    private val unlockRunnable = Runnable {
        unlockSensorOrientation()
        cancel()
    }

    private val orientationEventListener = object : OrientationEventListener(context) {
        override fun onOrientationChanged(orientation: Int) {
            lastSensorOrientation = orientation
            // Turning auto-rotate off while listening abandons the pending unlock; a missing
            // setting reads as 0.
            val accelerometerRotation = Settings.System.getInt(
                context.contentResolver,
                Settings.System.ACCELEROMETER_ROTATION, 0
            )
            if (accelerometerRotation == 1) {
                tryToUnlockSensorOrientation()
            } else {
                cancel()
            }
        }
    }

    fun cancel() {
        handler.removeCallbacks(unlockRunnable)
        isUnlockScheduled = false
        orientationEventListener.disable()
        // Zero equals Configuration.ORIENTATION_UNDEFINED, so this marks no target pending.
        targetDeviceOrientation = 0
        lastSensorOrientation = OrientationEventListener.ORIENTATION_UNKNOWN
    }

    fun isSensorOrientationMatchingTarget(): Boolean {
        // Sensor angles are relative to the natural orientation: 0 when the target matches it, 90
        // otherwise.
        val targetSensorOrientation = if (targetDeviceOrientation == naturalDeviceOrientation) {
            0
        } else {
            90
        }
        val delta = abs(lastSensorOrientation - targetSensorOrientation)
        // The smaller of the two arc distances handles wraparound, e.g. a reading of 350 against 0
        // gives delta 350 and min(350, 10) = 10.
        if (min(delta, 360 - delta) <= 25) {
            return true
        }
        // Example: target 90, reading 275 fails the first check (min(185, 175) = 175) but matches
        // 270 with delta 5.
        val upsideDownSensorOrientation = targetSensorOrientation + 180
        val updownDelta = abs(lastSensorOrientation - upsideDownSensorOrientation)
        return min(updownDelta, 360 - updownDelta) <= 25
    }

    fun tryToUnlockSensorOrientation() {
        // Without a target or a valid reading nothing may fire, so any pending unlock is
        // withdrawn.
        if (targetDeviceOrientation == ORIENTATION_UNDEFINED ||
            lastSensorOrientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
            handler.removeCallbacks(unlockRunnable)
            isUnlockScheduled = false
            return
        }

        if (isSensorOrientationMatchingTarget()) {
            // Unlock after a short delay
            if (!isUnlockScheduled) {
                isUnlockScheduled = true
                handler.postDelayed(unlockRunnable, 200)
            }
        } else {
            // Leaving the tolerance before 200 ms pass cancels the pending unlock, so the device
            // must hold the orientation for the whole delay.
            handler.removeCallbacks(unlockRunnable)
            isUnlockScheduled = false
        }
    }

    fun unlockWhenDeviceMatches(targetDeviceOrientation: Int) {
        val accelerometerRotation = Settings.System.getInt(
            context.contentResolver,
            Settings.System.ACCELEROMETER_ROTATION, 0
        )
        if (accelerometerRotation != 1) {
            cancel()
            return
        }

        if (!orientationEventListener.canDetectOrientation()) {
            cancel()
            return
        }

        // Captured before the overwrite: if a target was already set, the listener is already
        // running and its last reading is kept, so the new target can match at once.
        val isTargetOrientationSet = this.targetDeviceOrientation != ORIENTATION_UNDEFINED

        handler.removeCallbacks(unlockRunnable)
        isUnlockScheduled = false
        this.targetDeviceOrientation = targetDeviceOrientation

        if (!isTargetOrientationSet) {
            lastSensorOrientation = OrientationEventListener.ORIENTATION_UNKNOWN
            orientationEventListener.enable()
        }

        tryToUnlockSensorOrientation()
    }
}
