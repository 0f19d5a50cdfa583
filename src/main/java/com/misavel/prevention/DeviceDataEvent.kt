/*
 * Builds a persistent device-data event whose packet is assembled once, during construction, from
 * a DeviceDataInfo source. The init block reads each device attribute and turns numeric values
 * into strings. It passes identifiers such as the advertising ID, IMEIs, install and update times,
 * serial number and account name through hashValue, and maps the data-entry, sensor and SIM lists
 * into payload objects. Bootloader and build version strings are reduced to one number when they
 * have three numeric parts, and are also sent hashed. The resulting EventPacket joins these with
 * the event ID, timestamp, application and session info.
 */
package com.misavel.prevention

import kotlin.text.Regex

/**
 * An event with device data information.
 *
 * @param deviceDataInfo Information about the device.
 * @param eventNumber Event number.
 * @param commonParameters Common event parameters.
 */
internal class DeviceDataEvent constructor(
    val deviceDataInfo: DeviceDataInfo,
    override val eventNumber: Int,
    override val commonParameters: CommonParameters
) : BaseEvent() {

    /**
     * The event name.
     */
    override val eventName: String = "AndroidDeviceDataEvent"

    /**
     * Whether the event is persistent.
     */
    override val persistent: Boolean = true

    /**
     * The event packet.
     */
    override val packet: EventPacket

    /**
     * packet is a val assigned only here, so it is a snapshot of the device taken when the event
     * is constructed; later changes on the device do not reach an existing event.
     */
    init {
        // DeviceDataModel receives every argument by position, so adding, removing or reordering a
        // field here must match its constructor order exactly, or values land in the wrong fields.
        packet = EventPacket(
            eventId,
            timestamp,
            applicationInfo,
            sessionInfo,
            DeviceDataModel(
                deviceDataInfo.deviceId(),
                deviceDataInfo.androidId(),
                deviceDataInfo.sdkVersion().toString(),
                deviceDataInfo.osVersion(),
                deviceDataInfo.screenWidth().toString(),
                deviceDataInfo.screenHeight().toString(),
                deviceDataInfo.manufacturer(),
                deviceDataInfo.model(),
                deviceDataInfo.brand(),
                deviceDataInfo.product(),
                deviceDataInfo.device(),
                deviceDataInfo.board(),
                deviceDataInfo.isRooted(),
                deviceDataInfo.hardware(),
                deviceDataInfo.fingerprint(),
                deviceDataInfo.buildType(),
                deviceDataInfo.host(),
                deviceDataInfo.display(),
                deviceDataInfo.buildId(),
                deviceDataInfo.language(),
                deviceDataInfo.country(),
                deviceDataInfo.timeZone(),
                deviceDataInfo.buildTags(),
                deviceDataInfo.buildUser(),
                deviceDataInfo.userAgent(),
                deviceDataInfo.carrierName(),
                hashValue(deviceDataInfo.advertisingId()),
                deviceDataInfo.networkOperator(),
                deviceDataInfo.networkType(),
                deviceDataInfo.inputMethod(),
                deviceDataInfo.batteryLevel().toString(),
                deviceDataInfo.batteryStatus(),
                deviceDataInfo.totalMemory().toString(),
                hashValue(
                    deviceDataInfo.installTime().toString()
                ),
                hashValue(
                    deviceDataInfo.updateTime().toString()
                ),
                deviceDataInfo.imei(0)?.let { str ->
                    hashValue(
                        str
                    )
                },
                deviceDataInfo.imei(1)?.let { str ->
                    hashValue(
                        str
                    )
                },
                deviceDataInfo.dataEntries().map { dataEntry ->
                    DeviceDataEntryPayload(
                        slotIndex = dataEntry.slotIndex,
                        iso = dataEntry.iso,
                        state = dataEntry.state,
                        displayIndex = dataEntry.displayIndex.toString(),
                        subscriptionId = dataEntry.subscriptionId.toString(),
                        simCount = dataEntry.simCount.toString()
                    )
                },
                deviceDataInfo.bootloaderVersion()?.let { deviceBootloaderVersionRaw ->
                    runCatching {
                        Regex("\\.")
                            .split(deviceBootloaderVersionRaw)
                            .asSequence()
                            .filter {
                                // Empty pieces come from leading, trailing or doubled dots;
                                // removing them means "1..2.3" still yields [1, 2, 3].
                                !it.isNullOrEmpty()
                            }
                            .take(3)
                            .map {
                                // The sequence is lazy and take(3) comes first, so only the first
                                // three non-empty pieces are parsed; toInt throws on non-digits or
                                // values outside the Int range.
                                it.toInt()
                            }
                            .toList()
                            .takeIf { bytesAsInt ->
                                bytesAsInt.size == 3
                            }
                            ?.let { bytesAsInt ->
                                littleEndianToInt(bytesAsInt)
                            }
                    }.getOrNull()
                }?.toString(),
                hashValue(
                    deviceDataInfo.bootloaderVersion()
                ),
                hashValue(deviceDataInfo.serialNumber()),
                deviceDataInfo.radioVersion(),
                deviceDataInfo.buildVersion()?.let { deviceBuildVersionRaw ->
                    runCatching {
                        // Same three-part reduction as the bootloader version, but split on
                        // colons, so "4:5:6" gives [4, 5, 6] and "4:5" gives null; the raw string
                        // is sent hashed in the next field.
                        Regex(":")
                            .split(deviceBuildVersionRaw)
                            .asSequence()
                            .filter {
                                !it.isNullOrEmpty()
                            }
                            .take(3)
                            .map {
                                it.toInt()
                            }
                            .toList()
                            .takeIf { bytesAsInt ->
                                bytesAsInt.size == 3
                            }
                            ?.let { bytesAsInt ->
                                littleEndianToInt(bytesAsInt)
                            }
                    }.getOrNull()
                }?.toString(),
                hashValue(
                    deviceDataInfo.buildVersion()
                ),
                deviceDataInfo.cpuAbi(),
                deviceDataInfo.cpuModel(),
                deviceDataInfo.kernelVersion(),
                deviceDataInfo.glRenderer(),
                deviceDataInfo.glVendor(),
                deviceDataInfo.cpuCores().toString(),
                deviceDataInfo.screenDensity(),
                deviceDataInfo.totalStorage().toString(),
                deviceDataInfo.freeStorage().toString(),
                deviceDataInfo.simCount().toString(),
                deviceDataInfo.uptime().toString(),
                deviceDataInfo.wifiSsid(),
                deviceDataInfo.wifiBssid(),
                deviceDataInfo.ipAddress(),
                deviceDataInfo.dnsServers(),
                deviceDataInfo.proxy(),
                deviceDataInfo.isEmulator(),
                deviceDataInfo.sensors().map { sensorEntry ->
                    SensorPayload(
                        reportingMode = if (sensorEntry.reportingMode != -1) {
                            // A reporting mode of -1 is sent as null; any other value goes as its
                            // decimal string, e.g. 0 becomes "0".
                            sensorEntry.reportingMode.toString()
                        } else {
                            null
                        },
                        vendor = sensorEntry.vendor,
                        power = sensorEntry.power.toString(),
                        resolution = sensorEntry.resolution.toString(),
                        stringType = sensorEntry.stringType.takeIf {
                            // An empty string type is sent as null instead of as an empty string.
                            it != ""
                        },
                        type = sensorEntry.type.toString(),
                        version = sensorEntry.version,
                        versionString = sensorEntry.versionString.toString()
                    )
                },
                deviceDataInfo.packageName(),
                deviceDataInfo.appVersion(),
                deviceDataInfo.installerPackage(),
                deviceDataInfo.accountName().takeIf { it.isNotEmpty() }?.let {
                    // The account name is hashed only when it is non-empty; an empty name is sent
                    // as null.
                    hashValue(
                        it
                    )
                },
                ArrayList<SimCardPayload>().apply {
                    // The range is computed once from simCount(), so a count of 2 queries slots 0
                    // and 1, and a count of zero or less gives an empty list.
                    for (index in 0 until deviceDataInfo.simCount()) {
                        // Slots without SIM card info are skipped
                        deviceDataInfo.simCardInfo(index)?.let { simCardValue ->
                            add(
                                SimCardPayload(
                                    subscriptionId = simCardValue.subscriptionId,
                                    iso = simCardValue.iso,
                                    displayName = simCardValue.displayName,
                                    carrierName = simCardValue.carrierName,
                                    mnc = simCardValue.mnc.toString(),
                                    mcc = simCardValue.mcc,
                                    iccId = simCardValue.iccId.toString(),
                                    state = simCardValue.state,
                                    isInRoaming = simCardValue.isInRoaming
                                )
                            )
                        }
                    }
                },
                deviceDataInfo.phoneType(),
                deviceDataInfo.dataState(),
            )
        )
    }

}
