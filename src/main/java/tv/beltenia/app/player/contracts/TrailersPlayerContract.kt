/*
 * Gives trailer playback the shared player presenter contract unchanged.
 */
package tv.beltenia.app.player.contracts

interface TrailersPlayerContract {
    interface Presenter: PlayerContract.Presenter
}
