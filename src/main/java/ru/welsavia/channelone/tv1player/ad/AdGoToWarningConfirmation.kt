package ru.welsavia.channelone.tv1player.ad

/**
 * Confirmation of leaving the player for an ad's link when no warning is to be shown: the go-to is
 * confirmed at once.
 */
class AdGoToWarningConfirmation : ((Boolean) -> Unit) -> Unit {
    override fun invoke(onConfirmed: (Boolean) -> Unit) {
        onConfirmed(true)
    }
}
