package com.misavel.prevention

/**
 * Wraps the session state so it can travel through the same event pipeline.
 */
internal class PreferencesHolder(val preferences: SessionState) : Event()
