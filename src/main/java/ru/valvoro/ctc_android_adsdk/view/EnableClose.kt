/*
 * Callback that marks the given player item as closable when invoked.
 */
package ru.valvoro.ctc_android_adsdk.view


class EnableClose(private val item: VASTVideoView.PlayerItem) : () -> Unit {

    override operator fun invoke() {
        item.setCanClose(true)
    }
}
