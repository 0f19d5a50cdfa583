package ru.valvonex.models

/**
 * Модель куки, синхронизированной с сервером
 * @property [title] - название куки
 * @property [expireTimestamp] - время в миллисекундах, когда кука станет невалидной
 */
class CookieSync(val title: String, private val expireTimestamp: Long) {
    /**
     * Strictly after: at exactly expireTimestamp the cookie still counts as valid.
     */
    val isExpired get() = System.currentTimeMillis() > expireTimestamp

    companion object
}
