package ru.valvoro.models

/**
 * One ad roll URL and its kind.
 */
data class RollURLItem(val url: String, val type: RollItemType)
