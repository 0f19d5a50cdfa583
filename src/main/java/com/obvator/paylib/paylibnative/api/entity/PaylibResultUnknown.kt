package com.obvator.paylib.paylibnative.api.entity

/**
 * The sheet closed without a payment state it could report.
 */
data object PaylibResultUnknown : PaylibResult
