/*
 * Holds a rule id and a status, which start as -1 and an empty string.
 */
package ru.valvonex.models.kotlinmodels

import ru.valvonex.mapping.value.BaseValue
import ru.valvonex.processor.Value

class ReadSuperVpk : BaseValue() {

    @JvmField
    @Value
    var rule_id: Int? = -1

    @JvmField
    @Value
    var status: String = ""
}
