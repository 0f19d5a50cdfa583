/*
 * Lets the controls panel show or hide a toolbar along with its state.
 */
package ru.welsavia.channelone.tv1player.widget

interface ValvoroPlayerToolbarListener {
    fun show()

    fun hide()
}
