package com.misavel.prevention

internal class InstalledApplicationListEvent(
    private val applicationListItems: List<ApplicationListItem>,
    private val scanInfo: EventPacket,
    override val status: Int,
    private val commonParameters: CommonParameters
) : RecordFormatter() {
    override val reason: String
        get() = "InstalledApplicationListEvent"

    override val isActive: Boolean = false

    /**
     * Built once during construction, so elapsed and last-seen values are fixed when the event is
     * created, not when it is sent.
     */
    private val eventData: InstalledApplicationListEvent2 = makeEvent()

    private fun makeEvent(): InstalledApplicationListEvent2 = InstalledApplicationListEvent2(
        formatElapsed(),
        formatLastSeen(),
        toSummary(),
        toRecord(),
        applicationListItems.map { it.toRecord() },
        ScanPart(scanInfo.scanId, scanInfo.partIndex, scanInfo.isLast)
    )

    override val source: SerializableEvent2 = eventData

    override val snapshot: CommonParameters = commonParameters
}
