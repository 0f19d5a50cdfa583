package tv.beltenia.app.main.contracts

import tv.beltenia.app.player.utils.SystemUiHelper

/**
 * An activity that owns the system UI helper its player fragments use for fullscreen.
 */
interface SystemUiHelperProvider {
    fun provideSystemUiHelper(): SystemUiHelper?
}
