package ru.valvonex.player.session;

/**
 * Колбек о завершении буферизации
 */
public interface OnSingleEndBufferingListener {
    /**
     * Called when a single buffering period finishes.
     */
    void onSingleBufferingEnd();
}
