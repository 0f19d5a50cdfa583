/*
 * Carries page type, launch number, device id, profile count, push notification flag and
 * certificate error code. launch_number starts at 1, and the nullable fields start at null.
 */
package ru.valvonex.models.kotlinmodels

import ru.valvonex.mapping.value.BaseValue
import ru.valvonex.processor.Value

class GetSuperVpk : BaseValue() {

    @JvmField
    @Value
    var page_type: String? = null

    @JvmField
    @Value
    var launch_number: Long = 1

    @JvmField
    @Value
    var device_id: String? = null

    @JvmField
    @Value
    var profiles_count: Int? = null

    @JvmField
    @Value
    var push_notification: Boolean? = null

    @JvmField
    @Value
    var cert_error_code: Int? = null
}
