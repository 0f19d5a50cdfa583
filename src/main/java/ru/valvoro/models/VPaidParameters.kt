/*
 * VPAID creative settings (size, bitrate, creative data and duration) with value equality. The
 * view mode isn't stored; FULLSCREEN is fed into the hash and the text output as a constant.
 */
package ru.valvoro.models

class VPaidParameters(
    val width: Int,
    val height: Int,
    val bitrate: Double,
    val creativeData: String,
    val duration: Int
) {

    override fun equals(other: Any?): Boolean {
        if(this === other) {
            return true
        }
        if(other !is VPaidParameters) {
            return false
        }
        // The bitrate uses compareTo rather than ==, so NaN equals NaN and 0.0 differs from -0.0,
        // which matches Double.hashCode.
        return width == other.width
                && height == other.height
                && bitrate.compareTo(other.bitrate) == 0
                && creativeData == other.creativeData
                && duration == other.duration
    }

    // The view mode is always fullscreen.
    override fun hashCode(): Int {
        var result = width
        result = 31 * result + height
        result = 31 * result + bitrate.hashCode()
        // An enum's hashCode is identity-based, so hash values can differ between process runs,
        // though equal objects still hash equal within one run.
        result = 31 * result + VPaidViewMode.FULLSCREEN.hashCode()
        result = 31 * result + creativeData.hashCode()
        result = 31 * result + duration
        return result
    }

    override fun toString(): String = buildString {
        append("VPaidParameters(")
            .append("width=").append(width)
            .append(", height=").append(height)
            .append(", bitrate=").append(bitrate)
            .append(", vpaidViewMode=").append(VPaidViewMode.FULLSCREEN)
            .append(", creativeData=").append(creativeData)
            .append(", duration=").append(duration)
            .append(")")
    }
}
