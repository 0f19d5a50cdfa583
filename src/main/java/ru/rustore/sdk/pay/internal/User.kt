/*
 * Holds a user's name and an optional avatar URL, with data-class equality.
 */
package ru.rustore.sdk.pay.internal

import ru.rustore.sdk.pay.model.Url

data class User(val name: String, val avatarUrl: Url?)
