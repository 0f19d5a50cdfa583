package ru.valvonex.player.adapter.factory;

/**
 * How the player implementation is chosen.
 */
public enum PreferredPlayer {
    // Автоматический выбор плеера
    NOT_DEFINED,

    // Принудительный вибор стандартного Android плеера
    STANDARD_PLAYER,

    // Принудительный вибор ExoPlayer плеера
    EXO_PLAYER

}
