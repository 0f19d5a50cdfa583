/*
 * Callback interface with one method, for negative dialog button presses.
 */
package ru.welsavia.channelone.tv1player.player

interface DialogButtonListener {
	fun onNegativePressed()
}
