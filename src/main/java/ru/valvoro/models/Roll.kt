package ru.valvoro.models

/**
 * Response's model
 */
data class Roll (var urls: List<RollURLItem>, var promo: String? = null)
