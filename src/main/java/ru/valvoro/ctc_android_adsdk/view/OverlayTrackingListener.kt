package ru.valvoro.ctc_android_adsdk.view

/**
 * Интерфейс для прослушивания событий, связанных с кликами на клик Оверлее
 */
interface OverlayTrackingListener {
    /**
     * Метод, вызываемый при клике на клик Оверлее
     */
    fun trackGoTo()
}
