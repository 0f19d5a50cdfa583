package ru.valvoro.ctc_android_adsdk.view

// Returns the flag unchanged.
class IsTruePredicate : suspend (Boolean) -> Boolean {

    /**
     * Returns its argument unchanged; true stays true, false stays false.
     */
    override suspend fun invoke(value: Boolean): Boolean = value
}
