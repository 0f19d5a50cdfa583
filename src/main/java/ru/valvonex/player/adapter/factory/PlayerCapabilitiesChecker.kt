/*
 * Decides whether the device can play a media format. HDR needs both HDR10 and UHD support, UHD
 * needs a 4K-capable display, and every other format passes. UHD is checked against the default
 * display's current mode size first, then against its supported modes. HDR10 support is read from
 * the default display's HDR capabilities. On an NVIDIA Shield, UHD also requires the Widevine
 * hdcpLevel property, read through MediaDrmChecker, to equal HDCP-2.2.
 */
package ru.valvonex.player.adapter.factory

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Point
import android.view.Display
import androidx.core.hardware.display.DisplayManagerCompat
import androidx.core.view.DisplayCompat
import com.google.android.exoplayer2.util.Util
import ru.valvonex.models.format.ContentQuality
import ru.valvonex.models.format.MediaFormat
import ru.valvonex.utils.BrandModelProvider
import ru.valvonex.utils.DeviceUtils

class PlayerCapabilitiesChecker(private val mContext: Context) {
    /**
     * Возвращает `true`, если устройство может воспроизводить видео с форматом [mediaFormat]
     */
    fun canPlay(mediaFormat: MediaFormat): Boolean {
        return if (mediaFormat.isHdr()) {
            isHdr10Supported(mContext) && isUhdSupported(mContext)
        } else if (mediaFormat.isUhd()) {
            isUhdSupported(mContext)
        } else {
            true // форматы, отличные от HDR и UHD, воспроизводятся всеми устройствами
        }
    }

    companion object {
        /**
         * Проверяет, поддерживает ли устройство воспроизведение UHD
         */
        fun isUhdSupported(context: Context): Boolean {
            // на NVIDIA Shield UHD считается доступным только при уровне HDCP 2.2
            if (isNvidiaShield() && getHdcpLevel() != "HDCP-2.2") {
                return false
            }
            // A missing default display leaves the size at 0x0. That fails the 4K test below, and
            // the method then returns false.
            val displayManagerCompat = DisplayManagerCompat.getInstance(context)
            val display = displayManagerCompat.getDisplay(Display.DEFAULT_DISPLAY)
            var point = Point(0, 0)
            if (display != null) {
                point = Util.getCurrentDisplayModeSize(context, display)
            }
            // A display already running at or above the ULTRA_HD_4K width and height passes
            // without scanning other modes.
            if (point.x >= ContentQuality.ULTRA_HD_4K.Width && point.y >= ContentQuality.ULTRA_HD_4K.Height) {
                return true
            }
            if (display != null) {
                // Otherwise one supported mode with at least the 4K physical size is enough. So a
                // 4K panel currently set to a lower resolution still counts as UHD-capable.
                val uhdSupportedMode = DisplayCompat
                    .getSupportedModes(context, display)
                    .firstOrNull {
                        it.physicalWidth >= ContentQuality.ULTRA_HD_4K.Width
                                && it.physicalHeight >= ContentQuality.ULTRA_HD_4K.Height
                    }
                return uhdSupportedMode != null
            }
            return false
        }

        /**
         * Проверяет, поддерживает ли устройство воспроизведение HDR10
         */
        fun isHdr10Supported(context: Context): Boolean {
            return isHdrSupported(context, Display.HdrCapabilities.HDR_TYPE_HDR10)
        }

        /**
         * Проверяет, поддерживает ли устройство Widevine DRM
         */
        @JvmStatic
        fun isDrmSupported(): Boolean {
            return MediaDrmChecker.isWidevineSupported()
        }

        fun isNvidiaShield(): Boolean {
            return BrandModelProvider.manufacturer == "NVIDIA" && BrandModelProvider.model == "SHIELD Android TV"
        }

        private fun getHdcpLevel(): String {
            // A missing property yields an empty string, which never equals HDCP-2.2, so the
            // Shield check then fails.
            return MediaDrmChecker.tryGetWidevineProperty("hdcpLevel") ?: ""
        }

        /**
         * HDR is reported only when the requested type appears in the display's supported type
         * list. A null capabilities object or a null list gives false.
         */
        @SuppressLint("NewApi")
        private fun isHdrSupported(context: Context, hdrType: Int): Boolean {
            val display = DeviceUtils.getDefaultDisplay(context)
            val hdrCapabilities = display.hdrCapabilities
            if (hdrCapabilities != null) {
                val supportedHdrTypes = hdrCapabilities.supportedHdrTypes
                if (supportedHdrTypes != null) {
                    for (type in supportedHdrTypes) {
                        if (type == hdrType) {
                            return true
                        }
                    }
                }
            }
            return false
        }
    }
}
