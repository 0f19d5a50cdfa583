package ru.valvoro.tvis.interfaces

import ru.valvoro.tvis.models.TvisAdData

interface TvisEventsListener {
    /**
     * Сессия показа рекламы начата
     */
    fun interactiveStart(ad: TvisAdData)

    /**
     * Сессия показа рекламы успешно завершена
     */
    fun interactiveEnd(ad: TvisAdData)

    /**
     * При показе рекламы возникла ошибка
     */
    fun interactiveError(error: Throwable, ad: TvisAdData?)
}
