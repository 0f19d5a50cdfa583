package com.misavel.prevention

/**
 * The preferences keeper goes by this name where components name their preferences source.
 */
typealias PreferencesManager2 = PreferencesSyncer
