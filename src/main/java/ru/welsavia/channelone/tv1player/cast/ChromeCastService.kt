/*
 * Finds Chromecast devices on the local network and streams to a chosen one through a custom
 * receiver application. Discovery polls on the IO dispatcher, keeps the devices in a map keyed by
 * name and tells a listener on the main thread when the set of names changes. startStream connects
 * to the device, reports the start, launches the receiver, sends it a start request and then waits
 * until it is cancelled. Every coroutine is a child of one Job, so stop() ends discovery and
 * streaming together.
 */
package ru.welsavia.channelone.tv1player.cast

import com.belvofen.chromecast.api.v2.ChromeCast
import com.belvofen.chromecast.api.v2.ChromeCasts
import java.net.InetAddress
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineScope
import ru.welsavia.channelone.tv1player.api.entries.CafSender
import ru.welsavia.channelone.tv1player.api.entries.CastRequest
import ru.welsavia.channelone.tv1player.util.Loggi

internal class ChromeCastService(
    private val cafSender: CafSender?
) : CoroutineScope {

    /**
     * This is the parent of every launched coroutine; stop() cancels only its children, so the
     * service can start work again afterwards.
     */
    private val job = Job()
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    /**
     * The map is keyed by device name, so two devices with the same name collapse into one entry,
     * and the later one in the library's list wins.
     */
    private var devicesList: HashMap<String, ChromeCast> = HashMap<String, ChromeCast>()

    private var chromeCastDiscoveryJob: Job? = null
    private var chromeCastStreamJob: Job? = null

    /**
     * It is called on the main thread with a fresh copy from getDevices().
     */
    var onDeviceListChangedListener: ((List<ChromeCast>) -> Unit)? = null

    /**
     * This returns a snapshot, so later changes to the map do not alter a list that was already
     * returned.
     */
    fun getDevices(): ArrayList<ChromeCast> {
        val list = ArrayList<ChromeCast>()
        val iterator: MutableIterator<ChromeCast> = devicesList.values.iterator()
        while (iterator.hasNext()) list.add(iterator.next())
        return list
    }

    fun stop() {
        chromeCastDiscoveryJob?.cancel()
        job.cancelChildren()

        // This coroutine is launched after cancelChildren(), so that call does not cancel it.
        launch(Dispatchers.IO) {
            ChromeCasts.stopDiscovery()
        }
    }

    fun startStream(
        chromeCast: ChromeCast,
        onStarted: () -> Unit,
        onStopped: () -> Unit
    ) {
        // Replaces any earlier stream job without cancelling it; stop() cancels them all.
        chromeCastStreamJob = launch(Dispatchers.IO) {
            try {
                chromeCast.connect()
                withContext(Dispatchers.Main) { onStarted() }

                // Throws when no CafSender was given; the outer catch logs it and calls onStopped,
                // as for a failed connect, launch or send.
                val sender = cafSender!!

                // Launch the custom web application
                chromeCast.launchApp("YOUR_RECEIVER_APP_ID")

                // Send the start command to the running receiver application
                val start = sender.commands.start
                chromeCast.send(
                    "urn:x-cast:com.example.receiver",
                    CastRequest(start.action, start.receiverConfigUrl)
                )

                try {
                    // The receiver keeps casting until this job is cancelled.
                    awaitCancellation()
                } finally {
                    // The finally block is reached only after launchApp has run; an exception from
                    // stopApp is caught, so the cancellation still completes.
                    if (cafSender != null) {
                        try {
                            chromeCast.stopApp()
                        } catch (e: Exception) {
                            Loggi
                        }
                    }
                }
                chromeCastStreamJob = null
                withContext(Dispatchers.Main) { onStopped() }
            } catch (e: Exception) {
                Loggi.e(e)
                withContext(Dispatchers.Main) { onStopped() }
            }
        }
    }

    fun startDiscovery(deviceIpAddress: InetAddress) {
        chromeCastDiscoveryJob = launch(Dispatchers.IO) {
            // Each pass restarts discovery, waits 5 s for replies, reads the results and then
            // sleeps 10 s, so a pass takes at least 15 s.
            while (isActive) {
                try {
                    ChromeCasts.restartDiscovery(deviceIpAddress)
                    delay(5000)
                    val tmpChromeCastList: ArrayList<ChromeCast> = ArrayList(ChromeCasts.get())
                    val tmpChromeCastMap = HashMap<String, ChromeCast>()
                    for (device in tmpChromeCastList) {
                        tmpChromeCastMap[device.name] = device
                    }
                    // Notify listeners only when the set of device names has changed
                    if (tmpChromeCastMap.keys != devicesList.keys) {
                        // The map is replaced as a whole rather than changed in place, so a
                        // getDevices() call on the main thread reads a map that is no longer
                        // written to.
                        devicesList = tmpChromeCastMap
                        withContext(Dispatchers.Main) {
                            onDeviceListChangedListener?.invoke(getDevices())
                        }
                    }
                } catch (e: Exception) {
                    Loggi
                }
                delay(10000)
            }
        }
    }

    companion object
}
