package ru.valvonex.exodownloader

/**
 * Marker interface passed to setLogger.
 */
interface ExoLogger
