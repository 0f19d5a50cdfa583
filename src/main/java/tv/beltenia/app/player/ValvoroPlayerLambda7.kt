/*
 * Handles clicks on the media route button by listing the cast service's current devices by name
 * in a cancellable dialog, then starting a stream to the one picked. The click does nothing when
 * the fragment has no cast service or no context.
 */
package tv.beltenia.app.player

import android.app.AlertDialog
import android.view.View
import ru.welsavia.channelone.tv1player.cast.ChromeCastDeviceViewModel
import ru.welsavia.channelone.tv1player.dialog.SelectCafDeviceDialogBuilder
import ru.welsavia.channelone.tv1player.dialog.SelectCafDeviceItemClickListener

class ValvoroPlayerLambda7(private val player: ValvoroPlayer) : View.OnClickListener {
    override fun onClick(view: View) {
        val chromeCastService = player.playerFragment.chromeCastService ?: return
        val devices = chromeCastService.getDevices()
        // This is a snapshot of name, title and address per device. Selection is matched back by
        // address against a fresh device list, so a device that disappeared after the dialog
        // opened starts nothing.
        val cafDeviceViewModels = ArrayList<ChromeCastDeviceViewModel>()
        for (cafDevice in devices) {
            cafDeviceViewModels.add(
                ChromeCastDeviceViewModel(cafDevice.name, cafDevice.title, cafDevice.address)
            )
        }
        val parent = player.playerFragment.context ?: return
        val dialogBuilder = SelectCafDeviceDialogBuilder(parent)
        dialogBuilder.list = cafDeviceViewModels
        // Streams to the chosen device, found again by its address.
        dialogBuilder.onItemSelect = { device ->
            chromeCastService.getDevices().firstOrNull { it.address == device.address }
                ?.let { cast -> chromeCastService.startStream(cast, {}, {}) }
        }
        val parentContext = dialogBuilder.context
        val builder = AlertDialog.Builder(parentContext)
        // Rows keep the order of the view model list, so a row's position lines up with its entry
        // in dialogBuilder.list.
        val items = dialogBuilder.list.map { it.name }.toTypedArray<CharSequence>()
        builder.setItems(items, SelectCafDeviceItemClickListener(dialogBuilder))
            .setCancelable(true)
        val dialog = builder.create()

        player.playerFragment.showDialogSafely(dialog)
    }
}
