/*
 * Gathers a snapshot of build, hardware, display, network, telephony and SIM details and exposes
 * it through the DeviceDataInfo interface. The init block gets the system services once and
 * computes nearly every property there, so those values are fixed at construction; deviceHash is
 * the exception and is computed on first read. Service lookups use safe casts and most API calls
 * are wrapped in runCatching, so failures become empty strings, -1, 0, false or null instead of
 * exceptions. The battery, cell, network-type, software-version, sensor and input-device methods
 * query again on every call, and several of them check PermissionChecker first and return a
 * fallback when the permission is missing.
 */
package com.misavel.prevention

import android.app.admin.DevicePolicyManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Point
import android.hardware.Sensor
import android.hardware.SensorManager
import android.hardware.display.DisplayManager
import android.hardware.input.InputManager
import android.media.MediaDrm
import android.net.ConnectivityManager
import android.os.BatteryManager
import android.os.Build
import android.os.Environment
import android.os.UserManager
import android.os.Vibrator
import android.provider.Settings
import android.telephony.TelephonyManager
import android.telephony.gsm.GsmCellLocation
import android.util.DisplayMetrics
import android.view.Display
import android.view.InputDevice

import com.misavel.prevention.mobile_kit.system.cpufeatures.CpuFeaturesInfoProvider

import java.lang.reflect.InvocationTargetException
import java.net.NetworkInterface
import java.security.MessageDigest
import java.util.Locale

/**
 * Construction runs every collection step in init, including the ByteUtils.readFile calls on /proc
 * paths and the MediaDrm query, so creating an instance does all of that work on the calling
 * thread.
 */
internal class DeviceInfoCollector(
    private val appContext: AppContextHolder,
    private val permissionChecker: PermissionChecker,
    private val simAccessor: DeviceInfo2
) : DeviceDataInfo {

    /**
     * Each manager is nullable because getSystemService results are cast with as?; a missing
     * service yields null, and every value that depends on it takes its fallback.
     */
    private val telephonyManager: TelephonyManager?
    private val displayManager: DisplayManager?
    private val connectivityManager: ConnectivityManager?
    private val inputManager: InputManager?
    private val userManager: UserManager?

    override val androidId: String

    /**
     * The raw sensor list is kept so getSensors can rebuild SensorsData on each call without
     * asking SensorManager again; it is empty when no SensorManager was obtained.
     */
    private val sensors: List<Sensor>
    override val sensorCount: Int
    override val emptyValue: String
    override val cpuCoreCount: Int
    override val cpuFrequency: Long

    override val bootloader: String
    override val brand: String
    override val buildTags: String
    override val buildType: String
    /**
     * Joins codename, incremental and release with hyphens, so "REL", "1234" and "13" give
     * "REL-1234-13".
     */
    override val buildVersion: String
    override val hardware: String
    override val hasVibrator: Boolean
    override val fingerprint: String
    override val buildId: String
    override val manufacturer: String
    override val socManufacturer: String
    override val model: String
    override val socModel: String
    override val board: String
    override val device: String
    override val sku: String
    override val odmSku: String
    override val buildDisplay: String
    override val product: String
    override val serial: String

    /**
     * The display strings are the toString() of DisplayMetrics or Point objects, and each is null
     * when no default display could be read.
     */
    override val realDisplayMetrics: String?
    override val displayName: String?
    override val realScreenSize: String?
    override val refreshRate: Float
    override val screenSize: String?
    override val storageEncryptionStatus: Int

    override val emulator: Boolean
    override val rooted: Boolean

    /**
     * Both addresses are "" when the active network has no address of that family or the lookup
     * fails.
     */
    override val ipv6Address: String
    override val ipv4Address: String
    override val locale: String
    override val macAddress: String
    /**
     * Holds the hex SHA-256 digest of the DRM unique ID rather than the raw bytes, or "" when no
     * MediaDrm is available or any step throws.
     */
    override val drmDeviceId: String
    override val mmsUserAgent: String?
    override val mmsUaProfUrl: String?

    private val lazyDeviceHash: Lazy<String>

    override val networkCountryIso: String
    override val networkOperator: String
    override val networkOperatorName: String
    /**
     * Both counts use -1 rather than 0 to mean the value could not be read.
     */
    override val userCount: Int
    override val inputDeviceCount: Int
    override val dataDirectory: String
    override val rootDirectory: String
    override val cpuInfo: String
    override val memInfo: String
    override val kernelVersion: String
    override val networkRoaming: Boolean

    /**
     * Each of these copies one simAccessor getter once at construction; the field names and getter
     * names differ, so match them by the assignments at the end of init.
     */
    override val simSlotCount: Int
    override val phoneCount: String
    override val simOperatorId: String
    override val simState: String
    override val simOperator: String
    override val simCount: Int
    override val simPhoneType: Int

    init {
        val cpuFeatures = CpuFeaturesInfoProvider()

        telephonyManager = AppInit.getTelephonyManager(appContext)

        displayManager = appContext.context.getSystemService(Context.DISPLAY_SERVICE) as? DisplayManager

        val sensorManager = appContext.context.getSystemService(Context.SENSOR_SERVICE) as? SensorManager

        val vibrator = appContext.context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator

        val devicePolicyManager = appContext.context.getSystemService(Context.DEVICE_POLICY_SERVICE)
                as? DevicePolicyManager

        connectivityManager =
            appContext.context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager

        inputManager = appContext.context.getSystemService(Context.INPUT_SERVICE) as? InputManager

        AppInit.getWifiManager(appContext)

        userManager = appContext.context.getSystemService(Context.USER_SERVICE) as? UserManager

        // A null ANDROID_ID is stored as "", so the property is never null.
        androidId = Settings.Secure.getString(appContext.context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

        sensors = sensorManager?.getSensorList(Sensor.TYPE_ALL) ?: emptyList()

        sensorCount = sensors.size

        emptyValue = ""
        cpuCoreCount = cpuFeatures.getCpuCoreCount()
        cpuFrequency = cpuFeatures.getCpuFrequency()
        bootloader = BuildWrapper.bootloader
        brand = BuildWrapper.brand
        buildTags = BuildWrapper.tags
        buildType = BuildWrapper.type
        buildVersion = "${BuildWrapper.codename}-${BuildWrapper.incremental}-${BuildWrapper.release}"
        hardware = BuildWrapper.hardware
        // Reports false when no Vibrator service was obtained.
        hasVibrator = vibrator != null && vibrator.hasVibrator()
        fingerprint = BuildWrapper.fingerprint
        buildId = BuildWrapper.id
        manufacturer = BuildWrapper.manufacturer
        socManufacturer = BuildWrapper.socManufacturer
        model = BuildWrapper.model
        socModel = BuildWrapper.socModel
        board = BuildWrapper.board
        device = BuildWrapper.device
        sku = BuildWrapper.sku
        odmSku = BuildWrapper.odmSku
        buildDisplay = BuildWrapper.display
        product = BuildWrapper.product

        // Build.getSerial() is called reflectively; any failure falls back to Build.SERIAL
        @Suppress("DEPRECATION")
        val serialNumber: String? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // An app targeting below O still reads Build.SERIAL on O and newer, so the reflective
            // call is only made for newer targets.
            if (appContext.context.applicationInfo.targetSdkVersion < Build.VERSION_CODES.O) {
                Build.SERIAL
            } else {
                try {
                    // getSerial is static, so the receiver is null; the safe cast turns a
                    // non-String result into null, which ends up as "" in serial.
                    Build::class.java.getDeclaredMethod("getSerial").invoke(null) as? String
                } catch (e: InvocationTargetException) {
                    Build.SERIAL
                } catch (e: Exception) {
                    Build.SERIAL
                }
            }
        } else {
            Build.SERIAL
        }

        serial = serialNumber ?: ""
        // Each display value calls getDefaultDisplay separately, and each call is guarded on its
        // own, so one failure nulls only that value; displayManager has to be assigned earlier in
        // init, otherwise these calls would still see it unset.
        realDisplayMetrics = getDefaultDisplay()?.let {
            DisplayMetrics().apply(it::getRealMetrics).toString()
        }
        displayName = getDefaultDisplay()?.name
        realScreenSize = getDefaultDisplay()?.let {
            Point().apply(it::getRealSize).toString()
        }

        // Falls back to 0f when no display is available.
        refreshRate = getDefaultDisplay()?.refreshRate ?: 0f
        screenSize = getDefaultDisplay()?.let {
            Point().apply(it::getSize).toString()
        }

        // Falls back to 0 when no DevicePolicyManager was obtained.
        storageEncryptionStatus = devicePolicyManager?.storageEncryptionStatus ?: 0

        emulator = simAccessor.isEmulator()
        rooted = simAccessor.isRooted()

        // false selects the IPv6 test (':') and true selects IPv4 ('.').
        ipv6Address = getIpAddress(false)
        ipv4Address = getIpAddress(true)

        locale = Locale.getDefault().toString()
        macAddress = runCatching {
            var addr = AppInit.getWifiManager(appContext)?.connectionInfo?.macAddress
            // A fallback is tried only when the Wi-Fi manager returns this fixed placeholder; any
            // other value, null included, is kept as it is.
            if ("02:00:00:00:00:00" == addr) {
                // The first fallback is NetworkAddressUtils.readWlanMacAddress; the wlan0
                // interface lookups are reached only when it returns null or "".
                addr = NetworkAddressUtils.readWlanMacAddress()
                if (addr.isNullOrEmpty()) {
                    addr = try {
                        // An exception from the interface lookup is turned into null so the next
                        // steps still run.
                        NetworkInterface.getByName("wlan0")?.let { NetworkAddressUtils.formatMacAddress(it) }
                    } catch (e: Exception) {
                        null
                    }
                    if (addr != null) {
                        try {
                            NetworkInterface.getNetworkInterfaces().asSequence()
                                .firstOrNull { it.name.equals("wlan0", ignoreCase = true) }
                                ?.let { addr = NetworkAddressUtils.formatMacAddress(it) }
                        } catch (e: Exception) {
                        }
                    }
                }
                // When every fallback comes back empty the placeholder is returned again, so this
                // branch produces "" only if something throws.
                if (addr.isNullOrEmpty()) "02:00:00:00:00:00" else addr
            } else {
                addr
            }
        }.getOrNull().orEmpty()

        drmDeviceId = runCatching {
            val mediaDrm = DrmHolder.mediaDrm
            if (mediaDrm != null) {
                // The raw ID bytes are hashed with SHA-256 and hex-encoded by
                // ByteUtils.toHexString, and only the hex string is kept.
                val id = mediaDrm.getPropertyByteArray(MediaDrm.PROPERTY_DEVICE_UNIQUE_ID)
                val digest = MessageDigest.getInstance("SHA-256").apply {
                    update(id)
                }
                val sha256 = ByteUtils.toHexString(digest.digest())

                @Suppress("DEPRECATION")
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    mediaDrm.release()
                } else {
                    mediaDrm.release()
                }
                sha256
            } else {
                null
            }
        }.getOrNull().orEmpty()

        // These two stay null on failure instead of becoming "", unlike the other telephony
        // strings.
        mmsUserAgent = runCatching { telephonyManager?.mmsUserAgent }.getOrNull()
        mmsUaProfUrl = runCatching { telephonyManager?.mmsUAProfUrl }.getOrNull()

        // No hash is computed here; lazy runs the initializer once, on the first read of
        // deviceHash, and caches the result.
        lazyDeviceHash = lazy(J3Lambda0(0, this))

        networkCountryIso = runCatching { telephonyManager?.networkCountryIso }.getOrNull().orEmpty()
        networkOperator = runCatching { telephonyManager?.networkOperator }.getOrNull().orEmpty()
        networkOperatorName = runCatching { telephonyManager?.networkOperatorName }.getOrNull().orEmpty()
        // The user count is only queried below Android R; on R and newer, or on failure, it is -1.
        userCount = runCatching {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                userManager?.userCount
            } else -1
        }.getOrNull() ?: -1
        // Counts the reported IDs without looking up each device, so it can exceed the size of
        // getInputDevices.
        inputDeviceCount = inputManager?.inputDeviceIds?.size ?: -1

        dataDirectory = Environment.getDataDirectory().toString()
        rootDirectory = Environment.getRootDirectory().toString()
        cpuInfo = ByteUtils.readFile("/proc/cpuinfo")
        memInfo = ByteUtils.readFile("/proc/meminfo")
        kernelVersion = ByteUtils.readFile("/proc/version")
        // false when there is no TelephonyManager or the call throws.
        networkRoaming = runCatching { telephonyManager?.isNetworkRoaming == true }.getOrDefault(false)
        simSlotCount = simAccessor.getApiLevel()
        phoneCount = simAccessor.getBrand()
        simOperatorId = simAccessor.getModel()
        simState = simAccessor.getOsVersion()
        simOperator = simAccessor.getSerial()
        simCount = simAccessor.getCount()
        simPhoneType = simAccessor.getVersionCode()
    }

    /**
     * The first read triggers the lazy computation and later reads return the cached string.
     */
    override val deviceHash: String
        get() = lazyDeviceHash.value

    /**
     * Builds a fresh list from the cached sensors on each call, so callers can change it without
     * affecting later calls.
     */
    override fun getSensors(): ArrayList<SensorsData> = ArrayList<SensorsData>(sensors.size).apply {
        sensors.forEach {
            add(
                SensorsData(
                    reportingMode = it.reportingMode,
                    name = it.name,
                    power = it.power,
                    resolution = it.resolution,
                    stringType = it.stringType,
                    type = it.type,
                    vendor = it.vendor,
                    version = it.version
                )
            )
        }
    }

    /**
     * Delegates straight to simAccessor with no permission check or bounds handling here.
     */
    override fun getSimPhone(index: Int): SensorReading = simAccessor.findItem(index)

    /**
     * Any Throwable, not just Exception, is turned into null, and every display value in init
     * depends on this.
     */
    fun getDefaultDisplay(): Display? = try {
        displayManager?.getDisplay(Display.DEFAULT_DISPLAY)
    } catch (e: Throwable) {
        null
    }

    /**
     * Registering a null receiver only returns the current sticky ACTION_BATTERY_CHANGED intent;
     * from Tiramisu on the exported flag is passed. The result is -1 when there is no intent or no
     * status extra.
     */
    override fun getBatteryStatus(): Int {
        val filter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            appContext.context.registerReceiver(null, filter, Context.RECEIVER_EXPORTED)
        } else {
            appContext.context.registerReceiver(null, filter)
        }

        return intent?.getIntExtra(BatteryManager.EXTRA_STATUS, -1) ?: -1
    }

    /**
     * Returns "" when READ_PHONE_STATE-style permission is missing, when there is no
     * TelephonyManager, or when the call throws.
     */
    override fun getDeviceSoftwareVersion(): String = if (permissionChecker.hasPhoneStatePermission()) {
        runCatching { telephonyManager?.deviceSoftwareVersion }.getOrNull().orEmpty()
    } else ""

    /**
     * The count comes from getApiLevel, the same source as simSlotCount, and each index from 0 to
     * count-1 is filled from getNameAt, with null stored as "".
     */
    override fun getSimSerials(): Array<String> {
        val count = simAccessor.getApiLevel()
        if (count == 0) return emptyArray()
        return Array(count) { index ->
            simAccessor.getNameAt(index).orEmpty()
        }
    }

    /**
     * Returns null without the phone-state permission; otherwise passes simAccessor's value
     * through unchanged.
     */
    override fun getSimField(index: Int): String? {
        if (!permissionChecker.hasPhoneStatePermission()) return null
        return simAccessor.getValueAt(index)
    }

    /**
     * Returns -1 without location permission, when the cell location is not a GsmCellLocation, or
     * on failure.
     */
    override fun getCellId(): Int {
        if (!permissionChecker.hasLocationPermission()) return -1
        return runCatching {
            (telephonyManager?.cellLocation as? GsmCellLocation)?.cid
        }.getOrNull() ?: -1
    }

    /**
     * Follows the same rules as getCellId, but reads the location area code.
     */
    override fun getCellLac(): Int {
        if (!permissionChecker.hasLocationPermission()) return -1
        return runCatching {
            (telephonyManager?.cellLocation as? GsmCellLocation)?.lac
        }.getOrNull() ?: -1
    }

    /**
     * Returns 0 when permission is missing, telephony is absent or the call fails.
     */
    override fun getNetworkType(): Int {
        if (!permissionChecker.hasPhoneStatePermission()) return 0
        return runCatching { telephonyManager?.networkType }.getOrNull() ?: 0
    }

    fun getIpAddress(ipv4: Boolean): String = runCatching {
        val linkProps = connectivityManager?.let { cm ->
            cm.getLinkProperties(cm.activeNetwork)
        } ?: return@runCatching ""
        linkProps.linkAddresses
            ?.firstOrNull { addr ->
                val host = addr.address.hostAddress ?: return@firstOrNull false
                host.contains(if (ipv4) '.' else ':')
            }
            ?.address?.hostAddress
            ?: ""
    }.getOrNull().orEmpty()

    /**
     * IDs whose getInputDevice lookup returns null are skipped, so this list can be shorter than
     * inputDeviceCount, and it reflects the devices present at call time.
     */
    override fun getInputDevices(): ArrayList<InputDeviceData> {
        val devices = mutableListOf<InputDevice>()
        inputManager?.let { manager ->
            manager.getInputDeviceIds()?.forEach { id ->
                val dev = manager.getInputDevice(id)
                if (dev != null) devices.add(dev)
            }
        }
        return ArrayList<InputDeviceData>(devices.size).apply {
            devices.forEach { device ->
                add(
                    InputDeviceData(
                        id = device.id,
                        productId = device.productId,
                        vendorId = device.vendorId,
                        descriptor = device.descriptor,
                        name = device.name,
                        isVirtual = device.isVirtual
                    )
                )
            }
        }
    }
}
