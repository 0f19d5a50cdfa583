/*
 * Builds a screen-share event from display data. The source model combines common timing,
 * permission and environment fields with a description of each display. Status comes from the
 * constructor code, reason is the fixed type name, and the event is never urgent. displayFlagNames
 * turns a display's flag bits into readable names for each description.
 */
package com.misavel.prevention

import android.view.Display

internal class ScreenShareEvent(
    eventData: ScreenShareEventData,
    private val eventCode: Int,
    private val commonParameters: CommonParameters
) : BaseEvent() {

    companion object {

        const val eventType = "ScreenShareEvent2"
    }

    override val snapshot = commonParameters

    override val source = ScreenShareEventModel(
        eventDateTime = eventDateTime(),
        serverEventDateTime = serverEventDateTime(),
        permissions = permissions(),
        environmentData = environmentData(),
        changes = eventData.displays?.takeIf { it.isNotEmpty() }?.run {
            // A change entry exists only when the display list is non-empty and the status is not
            // INITIAL_DISPLAYS. Here name resolves on the status, the innermost run receiver.
            eventData.status.takeIf { it != ScreenShareStatus.INITIAL_DISPLAYS }?.run {
                ScreenShareChangesModel(name, eventData.displayId)
            }
        },
        displays = eventData.displays?.map { display ->
            ScreenShareDisplayModel(
                display.name,
                displayFlagNames(display),
                display.isValid,
                display.displayId,
                display.mode?.run { DisplaySize(physicalWidth, physicalHeight) }
            )
        }
    )

    override val status: Int get() = eventCode
    override val reason: String get() = eventType
    override val isUrgent: Boolean get() = false
}

// Lists the names of the flags set on the display.
internal fun displayFlagNames(display: Display): List<String> {
    val flagNames = ArrayList<String>()
    val flags = display.flags
    // Tests each of the 32 bit positions on its own, so flags of 6 yield FLAG_SECURE then
    // FLAG_PRIVATE. Each set bit without a listed name adds another FLAG_UNKNOWN.
    for (i in 0 until 32) {
        val flag = 1 shl i
        if ((flags and flag) != 0) {
            flagNames.add(
                when (flag) {
                    1 -> "FLAG_SUPPORTS_PROTECTED_BUFFERS"
                    2 -> "FLAG_SECURE"
                    4 -> "FLAG_PRIVATE"
                    8 -> "FLAG_PRESENTATION"
                    16 -> "FLAG_ROUND"
                    32 -> "FLAG_CAN_SHOW_WITH_INSECURE_KEYGUARD"
                    64 -> "FLAG_SHOULD_SHOW_SYSTEM_DECORATIONS"
                    128 -> "FLAG_TRUSTED"
                    1073741824 -> "FLAG_SCALING_DISABLED"
                    else -> "FLAG_UNKNOWN"
                }
            )
        }
    }
    return flagNames
}
