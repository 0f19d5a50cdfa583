package tv.beltenia.app.auth.models

/**
 * What a login is: a phone number, an e-mail or a nickname; OLD_USER and MIGRATED_USER are the
 * kinds of existing account a registration attempt may run into.
 */
enum class LoginType {
    PHONE,
    EMAIL,
    NICKNAME,
    OLD_USER,
    MIGRATED_USER,
}
