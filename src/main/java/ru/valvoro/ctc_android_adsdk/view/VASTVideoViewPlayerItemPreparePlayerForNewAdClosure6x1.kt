/*
 * Callback that marks the player item as skippable when invoked.
 */
package ru.valvoro.ctc_android_adsdk.view

class VASTVideoViewPlayerItemPreparePlayerForNewAdClosure6x1(private val item: VASTVideoView.PlayerItem) : () -> Unit {

    override operator fun invoke() {
        item.setCanSkip(true)
    }
}
