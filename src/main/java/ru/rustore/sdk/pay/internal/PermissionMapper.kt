/*
 * Maps a boolean result to a consent status: true grants, false denies.
 */
package ru.rustore.sdk.pay.internal

class PermissionMapper : (BooleanResult) -> ConsentStatus {
    override fun invoke(result: BooleanResult): ConsentStatus {
        return if (result.value) ConsentStatus.GRANTED else ConsentStatus.DENIED
    }
}
