package tv.beltenia.app.home

/**
 * This class declares no members or constructor parameters.
 */
class HomeModule
