/*
 * Turns one DeviceDataInfo snapshot into a fixed event object when the object is constructed. The
 * init block reads each device property once and converts numbers and flags to strings. It
 * replaces identifiers such as serial, IMEI, IP, MAC and cell values with sha256Hex digests, and
 * builds shortened IP and MAC prefixes through combineParts. The four helper results and the
 * DeviceDataModel are packed into one EventPayload held in source. The BaseEvent overrides only
 * return stored values: the payload, a constant reason, the caller's CommonParameters and index,
 * and an active flag that is always true.
 */
package com.misavel.prevention

internal class AndroidDeviceDataEventBuilder(
    private val deviceDataInfo: DeviceDataInfo,
    private val index: Int,
    private val commonParameters: CommonParameters
) : BaseEvent() {

    /**
     * Assigned exactly once in init and never rebuilt, so getSource returns the same payload for
     * the life of this object even if the device later changes.
     */
    private val source: EventPayload

    /**
     * The helper values are held in locals so they can be combined with the model at the end;
     * source has no initializer, so this block must assign it before construction finishes.
     */
    init {
        val elapsed = formatElapsed()
        val lastSeen = formatLastSeen()
        val summary = toSummary()
        val record = toRecord()
        // Several fields become null instead of an empty or sentinel value. Each IMEI slot (0 and
        // 1) is hashed only when present, a sensor reporting mode of -1 becomes null, an empty
        // sensor string type becomes null, and an empty Wi-Fi MAC is not hashed. SIM cards are
        // looked up for each index below getNumberOfSimCards and missing ones are dropped, so a
        // count of 2 with slot 1 returning null yields one SimCardModel.
        val result = DeviceDataModel(
            androidId = deviceDataInfo.getAndroidId(),
            mediaDrmId = deviceDataInfo.getMediaDrmId(),
            batteryStatus = deviceDataInfo.getBatteryStatus().toString(),
            checksumOfWallpaperImage = deviceDataInfo.getWallpaperChecksum(),
            cpuFamily = deviceDataInfo.getCpuFamily().toString(),
            cpuFeatures = deviceDataInfo.getCpuFeatures().toString(),
            deviceBootloaderVersion = deviceDataInfo.getBootloaderVersion(),
            deviceBrand = deviceDataInfo.getBrand(),
            deviceBuildTags = deviceDataInfo.getBuildTags(),
            deviceBuildType = deviceDataInfo.getBuildType(),
            deviceBuildVersion = deviceDataInfo.getBuildVersion(),
            deviceHardware = deviceDataInfo.getHardware(),
            deviceHasVibrator = deviceDataInfo.hasVibrator(),
            deviceInternalFingerprint = deviceDataInfo.getInternalFingerprint(),
            deviceLabel = deviceDataInfo.getLabel(),
            deviceDevice = deviceDataInfo.getDevice(),
            deviceBoard = deviceDataInfo.getBoard(),
            deviceSku = deviceDataInfo.getSku(),
            deviceSkuOdm = deviceDataInfo.getSkuOdm(),
            deviceManufacturer = deviceDataInfo.getManufacturer(),
            deviceManufacturerSoc = deviceDataInfo.getManufacturerSoc(),
            deviceModel = deviceDataInfo.getModel(),
            deviceModelSoc = deviceDataInfo.getModelSoc(),
            deviceModelString = deviceDataInfo.getModelString(),
            deviceProduct = deviceDataInfo.getProduct(),
            deviceSerial = deviceDataInfo.getSerial(),
            deviceSerialHash = deviceDataInfo.getRawSerial().sha256Hex(),
            displayMetrics = deviceDataInfo.getDisplayMetrics(),
            displayName = deviceDataInfo.getDisplayName(),
            displayRealSize = deviceDataInfo.getDisplayRealSize(),
            displayRefreshRate = deviceDataInfo.getDisplayRefreshRate().toString(),
            displaySize = deviceDataInfo.getDisplaySize(),
            encryptionStatus = deviceDataInfo.getEncryptionStatus().toString(),
            gsmCellIdHash = deviceDataInfo.getGsmCellId().toString().sha256Hex(),
            gsmLocationAreaCodeHash = deviceDataInfo.getGsmLocationAreaCode().toString().sha256Hex(),
            imeiHash1 =  deviceDataInfo.getImei(0)?.sha256Hex(),
            imeiHash2 =  deviceDataInfo.getImei(1)?.sha256Hex(),
            inputDeviceInfoList = deviceDataInfo.getInputDevices().map { inputDevice ->
                CellDataModel(
                    id = inputDevice.id,
                    inputDeviceName = inputDevice.name,
                    bluetoothAddress = inputDevice.bluetoothAddress,
                    productId = inputDevice.productId.toString(),
                    vendorId = inputDevice.vendorId.toString(),
                    virtual = inputDevice.isVirtual.toString()
                )
            },
            // Only set when the address has three leading segments; parse failures give null
            partialIpAddressHash = deviceDataInfo.getIpAddress()?.let { address ->
                runCatching {
                    // The sequence is lazy, so segments after take(3) are never converted. For a
                    // four-part dotted address only the first three surviving parts reach
                    // DecimalStringToInt; if the filter leaves just two, takeIf rejects the list
                    // and the field is null.
                    Regex("\\.").split(address).asSequence()
                        .filter(Z7Lambda2(0))
                        .take(3)
                        .map(DecimalStringToInt())
                        .toList()
                        .takeIf { it.size == 3 }
                        ?.let { combineParts(it) }
                }.getOrNull()
            }?.toString(),
            ipAddressHash = deviceDataInfo.getIpAddress().sha256Hex(),
            ipv6Hash = deviceDataInfo.getIpv6Address().sha256Hex(),
            localeInformation = deviceDataInfo.getLocaleInformation(),
            partialMacAddressHash = deviceDataInfo.getMacAddress()?.let { address ->
                runCatching {
                    // Applies the same prefix scheme to the MAC address split on colons. The first
                    // three segments passing the filter are converted, and a list of any other
                    // size gives null. An exception during the split or conversion is caught by
                    // runCatching and also gives null, while the full address is still hashed
                    // separately below.
                    Regex(":").split(address).asSequence()
                        .filter(Z7Lambda0(0))
                        .take(3)
                        .map(Z7Lambda1(0))
                        .toList()
                        .takeIf { it.size == 3 }
                        ?.let { combineParts(it) }
                }.getOrNull()
            }?.toString(),
            macAddressHash = deviceDataInfo.getMacAddress().sha256Hex(),
            mmsUserAgent = deviceDataInfo.getMmsUserAgent(),
            mmsUserAgentProfileUrl = deviceDataInfo.getMmsUserAgentProfileUrl(),
            nameOfDefaultRingtone = deviceDataInfo.getDefaultRingtoneName(),
            networkOperator = deviceDataInfo.getNetworkOperator(),
            networkOperatorName = deviceDataInfo.getNetworkOperatorName(),
            networkType = deviceDataInfo.getNetworkType().toString(),
            networkCountryIso = deviceDataInfo.getNetworkCountryIso(),
            numberOfDeviceUsers = deviceDataInfo.getNumberOfDeviceUsers().toString(),
            numberOfSimCards = deviceDataInfo.getNumberOfSimCards().toString(),
            numberOfInputDevices = deviceDataInfo.getNumberOfInputDevices().toString(),
            pathToDataDirectory = deviceDataInfo.getDataDirectoryPath().toString(),
            pathToSystemRootDirectory = deviceDataInfo.getSystemRootDirectoryPath(),
            procCpuinfo = deviceDataInfo.getProcCpuinfo(),
            procMeminfo = deviceDataInfo.getProcMeminfo(),
            procVersion = deviceDataInfo.getProcVersion(),
            roamingStatus = deviceDataInfo.getRoamingStatus(),
            isWifiEnabled = deviceDataInfo.isWifiEnabled(),
            sensors = deviceDataInfo.getSensors().map { sensor ->
                SensorDataModel(
                    reportingMode = if (sensor.reportingMode != -1) sensor.reportingMode.toString() else null,
                    sensorName = sensor.name,
                    power = sensor.power.toString(),
                    resolution = sensor.resolution.toString(),
                    stringType = sensor.stringType.takeIf(String::isNotEmpty),
                    type = sensor.type.toString(),
                    vendor = sensor.vendor,
                    version = sensor.version.toString()
                )
            },
            wifiSSID = deviceDataInfo.getWifiSsid(),
            wifiBSSID = deviceDataInfo.getWifiBssid(),
            wifiIPAddress = deviceDataInfo.getWifiIpAddress(),
            wifiMacAddressHash = deviceDataInfo.getWifiMacAddress().let { if (it.isNotEmpty()) it.sha256Hex() else null },
            simCards = (0 until deviceDataInfo.getNumberOfSimCards()).mapNotNull { num ->
                deviceDataInfo.getSimCard(num)?.let { simCard ->
                    SimCardModel(
                        carrierId = simCard.carrierId,
                        countryIso = simCard.countryIso,
                        displayName = simCard.displayName,
                        carrierName = simCard.carrierName,
                        mnc = simCard.mnc.toString(),
                        serialNumber = simCard.serialNumber,
                        mcc = simCard.mcc.toString(),
                        simOperator = simCard.simOperator,
                        simState = simCard.simState
                    )
                }
            },
            telephonyCellInfoCount = deviceDataInfo.getTelephonyCellInfoCount(),
            wifiScanResultCount = deviceDataInfo.getWifiScanResultCount()
        )
        // The payload's parameter names differ from the locals passed in; each local goes to the
        // slot shown, and status carries the device model.
        source = EventPayload(
            enabled = elapsed,
            severity = lastSeen,
            reason = summary,
            snapshot = record,
            status = result
        )
    }

    /**
     * Returns the payload built in init without recomputing anything.
     */
    override fun getSource(): BaseEventPayload {
        return source
    }

    /**
     * Constant, so every event from this builder reports the same reason whatever data was
     * collected.
     */
    override fun getReason(): String {
        return "AndroidDeviceDataEvent"
    }

    /**
     * Passes through the CommonParameters given to the constructor.
     */
    override fun getSnapshot(): CommonParameters {
        return commonParameters
    }

    /**
     * Reports the constructor's index as the status value.
     */
    override fun getStatus(): Int {
        return index
    }

    /**
     * Unconditionally true; nothing in the collected data can mark this event inactive.
     */
    override fun isActive(): Boolean {
        return true
    }
}
