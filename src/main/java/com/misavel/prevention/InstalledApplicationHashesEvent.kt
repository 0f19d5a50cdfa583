/*
 * Turns a list of scanned application hash items and scan info into an event payload. The payload
 * is built once when the object is constructed, from the BaseEvent helper values and
 * field-by-field copies of the inputs. The event always reports itself as not persistent.
 */
package com.misavel.prevention

internal class InstalledApplicationHashesEvent(val applicationHashItems: List<ApplicationHashItem>,
                                               val scanInfo: ScanInfo,
                                               override val eventType: Int,
                                               override val commonParameters: CommonParameters
) : BaseEvent() {
    override val eventName = "InstalledApplicationHashesEvent"

    /**
     * Evaluated once, when the object is constructed, so eventDateTime() and the other helpers are
     * called at that moment.
     */
    override val payload = InstalledApplicationHashesEventModel(
        eventDateTime = eventDateTime(),
        serverEventDateTime = serverEventDateTime(),
        permissions = permissions(),
        environmentData = environmentData(),
        applicationHashes = applicationHashItems.map {
            // Copies appName, bundleId and hash from each item. An empty input list yields an
            // empty applicationHashes list.
            ApplicationHashEntry(
                appName = it.appName,
                bundleId = it.bundleId,
                hash = it.hash
            )
        },
        scanInfo = ScanPart(
            scannedAppsCount = scanInfo.scannedAppsCount,
            timeFrom = scanInfo.timeFrom,
            timeTo = scanInfo.timeTo
        )
    )

    /**
     * This getter returns false on every read.
     */
    override val isPersistent: Boolean
        get() = false
}
