package ru.valvonex.player.timedtext

/**
 * Lookup of subtitle text by playback time.
 */
internal interface TimedText {
    /**
     * Возвращает субтитр для времени [playTimeMs].
     */
    fun getAt(playTimeMs: Int): CharSequence?
}
