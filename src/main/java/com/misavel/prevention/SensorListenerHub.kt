/*
 * Fans sensor readings out to registered listeners. The inner handler turns each SensorEvent into
 * a SensorEvent2 with millisecond timestamps and passes it to every callback while holding the
 * hub's lock.
 */
package com.misavel.prevention

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import java.util.concurrent.TimeUnit

class SensorListenerHub(private val sensorManager: SensorManager, sensorType: Int) {

    private class SensorEventHandler(private val owner: SensorListenerHub) : SensorEventListener {
        override fun onSensorChanged(sensorEvent: SensorEvent) {
            val currentTimeMillis = System.currentTimeMillis()
            // Sensor timestamps are in nanoseconds: 1,500,000,000 becomes 1500, and any
            // sub-millisecond part is truncated.
            val timestamp = nanosToMillis(sensorEvent.timestamp)
            // Reads the first three values, so the sensor must report at least three or the
            // indexing throws.
            val sensorEvent2 = SensorEvent2(
                timestamp = timestamp,
                receivedTimestamp = currentTimeMillis,
                value0 = sensorEvent.values[0],
                value1 = sensorEvent.values[1],
                value2 = sensorEvent.values[2],
            )
            // Locks the hub itself, so code that changes callbacks must synchronize on the same
            // hub to avoid concurrent modification during this loop.
            synchronized(owner) {
                for (callback in owner.callbacks) {
                    callback.onSensorData(sensorEvent2)
                }
            }
        }

        override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
        }

        private fun nanosToMillis(timestampInNanos: Long): Long {
            return TimeUnit.NANOSECONDS.toMillis(timestampInNanos)
        }
    }

    interface SensorDataListener {
        fun onSensorData(event: SensorEvent2)
    }

    private val callbacks = mutableSetOf<SensorDataListener>()

    private var listener: SensorEventHandler? = null

}
