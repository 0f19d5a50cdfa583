/*
 * Outcome of checking login input: Invalid, or Valid carrying the login string and its LoginType.
 */
package tv.beltenia.app.auth.models

sealed class LoginInput {
    object Invalid : LoginInput()
    data class Valid(val login: String, val type: LoginType) : LoginInput()
}
