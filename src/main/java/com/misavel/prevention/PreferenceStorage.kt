/*
 * Subtype of BaseEvent3 holding a BasePreferences instance in its public preferences property.
 */
package com.misavel.prevention

class PreferenceStorage(val preferences: BasePreferences) : BaseEvent3()
