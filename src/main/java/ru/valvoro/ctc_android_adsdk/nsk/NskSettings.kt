/*
 * Groups the values of one ad setup in a class with hand-written equals, hashCode and toString, so
 * instances compare and hash by value. equals reads every constructor value plus huaweiId, while
 * hashCode also mixes in bundle.
 */
package ru.valvoro.ctc_android_adsdk.nsk

class NskSettings (
    val bundleId: String,
    val streamId: String,
    val adType: AdType,
    val deviceType: NskDeviceType,
    val uid: String,
    val lmt: String,
    val upid: Int?,
    val everestSettings: EverestSettings?
) {
    /**
     * Same for every instance, so it never makes two instances differ.
     */
    val huaweiId: String = ""
    /**
     * Always null, so hashCode adds 0 for it; equals does not read it.
     */
    private val bundle: String? = null
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NskSettings) return false
        // Null upid or everestSettings on both sides count as equal; everestSettings compares by
        // its data-class equality.
        return this.bundleId == other.bundleId
                && this.streamId == other.streamId
                && this.adType == other.adType
                && this.deviceType == other.deviceType
                && this.uid == other.uid
                && this.huaweiId == other.huaweiId
                && this.lmt == other.lmt
                && this.upid == other.upid
                && this.everestSettings == other.everestSettings
    }
    override fun hashCode(): Int {
        // Uses a 31-multiplier fold, and each nullable field adds 0 when null, e.g. upid = null
        // gives 31 * result + 0.
        var result = bundleId.hashCode()
        result = 31 * result + streamId.hashCode()
        result = 31 * result + adType.hashCode()
        result = 31 * result + deviceType.hashCode()
        result = 31 * result + uid.hashCode()
        result = 31 * result + huaweiId.hashCode()
        result = 31 * result + lmt.hashCode()
        result = 31 * result + (bundle?.hashCode() ?: 0)
        result = 31 * result + (upid?.hashCode() ?: 0)
        result = 31 * result + (everestSettings?.hashCode() ?: 0)
        return result
    }
    override fun toString(): String {
        return "NskSettings(" +
                "bundleId=$bundleId, " +
                "streamId=$streamId, " +
                "adType=$adType, " +
                "deviceType=$deviceType, " +
                "uid=$uid, " +
                "huaweiId=$huaweiId, " +
                "lmt=$lmt, " +
                "bundle=$bundle, " +
                "upid=$upid, " +
                "everestSettings=$everestSettings" +
                ")"
    }
}
