package tv.beltenia.app.serials.models

/**
 * The label drawn on an episode row: none, free to watch, or available with a subscription.
 */
enum class EpisodeAccessLabel {
    NONE,
    WATCH_FREE,
    SUBSCRIPTION,
}
