package com.misavel.prevention

/**
 * Keeps the device check's preferences: restores them once from [preferencesStorage], stores
 * every update there at once, and sends each component that asked with ResetEvent a
 * PreferencesHolder with the current preferences, then again after each update.
 */
abstract class PreferencesSyncer(
    protected val appLifecycleTracker: DefaultScope,
    protected val alarmClock: AlarmClock,
    @JvmField protected val preferencesStorage: SessionStore,
) : EventContext() {

    private var preferences: SessionState? = null

    private val subscribers = LinkedHashSet<EventContext>()

    /** Restores the stored preferences, or gives fresh ones when nothing usable is stored. */
    abstract fun createPreferences(): SessionState

    fun getActualPreferences(): SessionState =
        preferences ?: createPreferences().also { preferences = it }

    fun updatePreferences(updated: SessionState) {
        preferences = updated
        try {
            preferencesStorage.setState(updated)
        } catch (e: Exception) {
            LogHelper.logError(this, "Store preferences error.", e)
        }
        subscribers.forEach { send(it, PreferencesHolder(updated)) }
    }

    override suspend fun handleEvent(event: Event2, context: EventContext) {
        when (event) {
            is ResetEvent -> {
                subscribers.add(context)
                send(context, PreferencesHolder(getActualPreferences()))
            }
            else -> super.handleEvent(event, context)
        }
    }
}
