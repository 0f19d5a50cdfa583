package tv.beltenia.app.tv.sport.models

/**
 * Action of a date-bar entry; a Spacer only fills space in the row.
 */
enum class TvSportDateAction {
    SelectDate,
    ResetDate,
    Spacer,
}
