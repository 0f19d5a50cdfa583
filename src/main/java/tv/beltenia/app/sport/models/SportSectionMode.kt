package tv.beltenia.app.sport.models

/**
 * The two sections of the sport screen; stored by name in arguments.
 */
enum class SportSectionMode {
    Broadcasts,
    Highlights,
}
