package com.misavel.prevention

/**
 * The persisted preferences are the session state that PreferencesHolder carries.
 */
typealias BasePreferences = SessionState
