package ru.rustore.sdk.pay.internal

import ru.rustore.sdk.pay.model.AmountLabel

/**
 * The price label comes formatted from the pay API and is shown as it is.
 */
internal class AmountLabelUiMapper {
    fun map(amountLabel: AmountLabel): String = amountLabel.value
}
