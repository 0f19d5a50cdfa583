/*
 * Gives highlights playback the shared player presenter contract, adding no methods.
 */
package tv.beltenia.app.player.contracts

interface HighlightsPlayerContract {
    interface Presenter: PlayerContract.Presenter
}
