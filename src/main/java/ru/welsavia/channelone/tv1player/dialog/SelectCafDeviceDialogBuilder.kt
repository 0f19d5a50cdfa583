/*
 * Holds the device list for the cast device picker and the selection callback. The list's order
 * must match the displayed items, because clicks index into it.
 */
package ru.welsavia.channelone.tv1player.dialog

import android.content.Context
import ru.welsavia.channelone.tv1player.cast.ChromeCastDeviceViewModel

internal class SelectCafDeviceDialogBuilder(
    val context: Context,
) {

    internal var list = arrayListOf<ChromeCastDeviceViewModel>()

    internal var onItemSelect: ((ChromeCastDeviceViewModel) -> Unit)? = null
}
