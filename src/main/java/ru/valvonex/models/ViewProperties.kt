/*
 * Value model of a view's location, width, height and left and right padding; sizes start at 0 and
 * location is null until assigned.
 */
package ru.valvonex.models

import ru.valvonex.mapping.value.BaseValue
import ru.valvonex.processor.Value

/**
 * @param location - x and y
 */
class ViewProperties : BaseValue() {
    @JvmField
    @Value
    var location: kotlin.IntArray? = null

    @JvmField
    @Value
    var width: Int = 0

    @JvmField
    @Value
    var height: Int = 0

    @JvmField
    @Value
    var paddingLeft: Int = 0

    @JvmField
    @Value
    var paddingRight: Int = 0
}
