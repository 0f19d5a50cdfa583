/*
 * Carries the number of SMS left, which is null while no value is set.
 */
package ru.valvonex.models.kotlinmodels

import ru.valvonex.mapping.value.BaseValue
import ru.valvonex.processor.Value

class ChangeProfileAuthData : BaseValue() {
    @JvmField
    @Value
    var sms_left: Int? = null
}
