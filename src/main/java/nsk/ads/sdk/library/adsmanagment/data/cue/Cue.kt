package nsk.ads.sdk.library.adsmanagment.data.cue

/**
 * One ad cue found in a manifest: when it was parsed, how long after that its break starts, how
 * long the break lasts, and the SCTE-35 programme id and avail number it carries.
 *
 * Two cues are the same cue when they have the same id and type, so a cue parsed again from a
 * later manifest is recognised as a duplicate.
 */
class Cue(
    @get:JvmName("getCueDateRangeId") val cueId: String,
    @get:JvmName("getCueParsingTime") val timestamp: Long,
    @get:JvmName("getStartDelay") val delay: Long,
    @get:JvmName("getCueDuration") val duration: Long,
    @get:JvmName("getScteUpid") val providerId: String,
    @get:JvmName("getAvailNumber") val availId: Int,
    val scteType: ScteType,
    val tagsList: List<String>,
    val isEcont: Boolean = false
) {
    constructor(
        id: String,
        parsingTimestamp: Long,
        startTime: Long,
        duration: Long,
        upId: String,
        availNum: Int,
        scteType: ScteType,
        manifest: List<String>
    ) : this(id, parsingTimestamp, startTime, duration, upId, availNum, scteType, manifest, false)

    constructor(
        id: String,
        triggeredTime: Long,
        time: Long,
        duration: Long,
        upid: String,
        availNum: Int,
        scteType: ScteType,
        isTriggered: Boolean = false,
        manifestTags: List<String>
    ) : this(id, triggeredTime, time, duration, upid, availNum, scteType, manifestTags, false) {
        this.isTriggered = isTriggered
    }

    /** Whether the break of this cue has already been triggered. */
    var isTriggered: Boolean = false

    /** Set while a break of this cue is playing, so the storage keeps it until its window ends. */
    @get:JvmName("isUsing")
    @set:JvmName("setUsing")
    var isUsing: Boolean = false

    /** A cue that opens a break; a DATERANGE closure cue only closes one. */
    fun isOpening(): Boolean = scteType != ScteType.DATERANGE_CLOSURE

    fun copyWithNewDuration(newDuration: Long): Cue =
        Cue(cueId, timestamp, delay, newDuration, providerId, availId, scteType, tagsList, isEcont)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Cue) return false
        return cueId == other.cueId && scteType == other.scteType
    }

    override fun hashCode(): Int = 31 * cueId.hashCode() + scteType.hashCode()

    override fun toString(): String =
        "Cue(id=$cueId, parsingTime=$timestamp, startDelay=$delay, duration=$duration, upid=$providerId, " +
            "availNum=$availId, scteType=$scteType, isUsing=$isUsing)"
}
