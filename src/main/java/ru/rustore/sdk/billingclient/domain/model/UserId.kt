package ru.rustore.sdk.billingclient.domain.model

/**
 * Value class representing a user id.
 *
 * @property value The user id value.
 * @constructor Creates a new user id.
 */
@JvmInline
value class UserId(val value: Long)
