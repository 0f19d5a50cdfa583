/*
 * Callback that sets the player item's canGoToByLabel flag to true when invoked.
 */
package ru.valvoro.ctc_android_adsdk.view

class EnableGoToByLabel(private val item: VASTVideoView.PlayerItem) : () -> Unit {

    override operator fun invoke() {
        item.canGoToByLabel = true
    }
}
