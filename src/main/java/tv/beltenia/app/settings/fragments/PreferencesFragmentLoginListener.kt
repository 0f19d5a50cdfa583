package tv.beltenia.app.settings.fragments

/**
 * The login button of the "log in to see your contracts" dialog; the same listener as
 * [PreferencesFragmentLambda25].
 */
typealias PreferencesFragmentLoginListener = PreferencesFragmentLambda25
