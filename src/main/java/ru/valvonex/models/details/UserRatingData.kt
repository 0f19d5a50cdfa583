/*
 * Holds a single integer user rating, which is 0 until a value is mapped.
 */
package ru.valvonex.models.details

import ru.valvonex.mapping.value.BaseValue
import ru.valvonex.processor.Value

class UserRatingData : BaseValue() {
    @JvmField
    @Value
    var userRating: Int = 0
}
