package ru.valvonex.statistics;

/**
 * The callback is called when the delay before sending a pixel has ended.
 */
public interface TnsPostDelay {

    /**
     * Сообщает о том, что пришло время отправить пиксель
     */
    void onPostDelayed();
}
