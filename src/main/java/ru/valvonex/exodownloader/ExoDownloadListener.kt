package ru.valvonex.exodownloader

/**
 * Интерфейс для получения callback'ов о событиях загрузок
 */
interface ExoDownloadListener
