package ru.valvonex.player.session;

/**
 * Колбек о позиции воспроизведения
 */
public interface ContentPositionListener {

    /**
     * Позиция воспроизведения в секундах, от начала видео
     *
     * @param position - позиция
     */
    void onNewPositionSec(int position);

}
