/*
 * Callback interface that reports a visibility change as one boolean flag.
 */
package ru.welsavia.channelone.tv1player.ui.listeners

interface VisibilityChangeListener {

    fun onChanged(visible: Boolean)

}
