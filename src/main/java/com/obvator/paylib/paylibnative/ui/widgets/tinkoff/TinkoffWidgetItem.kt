package com.obvator.paylib.paylibnative.ui.widgets.tinkoff

/**
 * State of the TinkoffPay widget.
 */
internal data class TinkoffWidgetItem(
    val isSelected: Boolean,
    val isSingleWidget: Boolean,
)
