package com.obvator.paylib.paylibpayment.api.network.entity.products

enum class ProductType {
    APPLICATION,
    NON_CONSUMABLE,
    CONSUMABLE,
    SUBSCRIPTION,
}
