/*
 * Function object that passes the integer white-list flag straight to the tracker manager's
 * setIsWhiteListActive.
 */
package ru.welsavia.channelone.tv1player.ui

class WhiteListActiveForwarder(
    private val viewModel: ValvoroTVPlayerViewModel
) : (Int) -> Unit {

    override fun invoke(isWhiteListActive: Int) {
        viewModel.trackerManager.setIsWhiteListActive(isWhiteListActive)
    }
}
