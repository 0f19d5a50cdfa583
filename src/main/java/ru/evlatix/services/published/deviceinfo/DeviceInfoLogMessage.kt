/*
 * Builds the debug log text naming the received device id.
 */
package ru.evlatix.services.published.deviceinfo

class DeviceInfoLogMessage(
    private val starInfoDto: PublicDeviceInfoDto
) : () -> String {
    override fun invoke(): String {
        return "on device info, id ${starInfoDto.deviceId}"
    }
}
