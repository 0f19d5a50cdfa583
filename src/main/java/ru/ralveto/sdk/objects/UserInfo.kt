/*
 * Profile data class whose sub must be present, while nearly every personal text field may be
 * null; equals, hashCode and copy come from the data class.
 */
package ru.ralveto.sdk.objects

import java.util.ArrayList

data class UserInfo(
    val sub: String,
    val firstName: String?,
    val lastName: String?,
    val nickname: String?,
    val patronymic: String?,
    val phone: String?,
    val email: String?,
    val gender: String?,
    val city: String?,
    val birthdate: String?,
    val age: String?,
    val emailConfirmed : Boolean,
    val emailsConfirmed: ArrayList<*>,
    val emailUnconfirmed : Boolean,
    val updatedAt : String?
)
